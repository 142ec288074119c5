/*
 * Extends BaseEntity with an attached BaseParse and an integer uuid. The constructors pass an XML
 * string or an integer through to BaseEntity.
 */
package com.zalrorix.newdnstwitter_package341.net.entity;

import com.zalrorix.newdnstwitter_package341.parse.BaseParse;

public class SerializeEntity extends BaseEntity {
	
	/**
	 * Stays 0 until setUuid is called, because no constructor sets it.
	 */
	private  int uuid;
	
	private  BaseParse parse;
	
	public SerializeEntity() {
		super();
	}


	public SerializeEntity(BaseParse parse) {
		super();
		this.parse = parse;
	}


	public SerializeEntity(String xml, BaseParse parse) {
		super(xml);
		this.parse = parse;
	}


	public SerializeEntity(BaseParse parse, int methed) {
		super(methed);
		this.parse = parse;
	}


	public int getUuid() {
		return uuid;
	}


	public void setUuid(int uuid) {
		this.uuid = uuid;
	}


	public BaseParse getParse() {
		return parse;
	}


	public void setParse(BaseParse parse) {
		this.parse = parse;
	}
	
}
