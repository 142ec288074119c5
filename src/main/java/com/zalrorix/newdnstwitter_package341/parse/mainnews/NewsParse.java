package com.zalrorix.newdnstwitter_package341.parse.mainnews;

import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The PoolParse form of NewNewsParse, for NetTask: the NewsPage comes at index 0 of the result,
 * which is null when the reply does not parse.
 */
public class NewsParse implements PoolParse {

	private NewNewsParse mParse;

	public NewsParse(String pageNum, String count, String typeId) {
		mParse = new NewNewsParse(pageNum, count, typeId);
	}

	/**
	 * Gives a one-element Vector, or null when NewNewsParse yields no page, so callers must check
	 * for null before reading index 0.
	 */
	@Override
	public Vector Parse(String xml) {
		Serializable page = mParse.parse(xml);
		if (page == null) {
			return null;
		}
		Vector<Serializable> result = new Vector<Serializable>(1);
		result.add(page);
		return result;
	}

	/**
	 * infos is ignored; getXML depends only on the pageNum, count and typeId given to the
	 * constructor.
	 */
	@Override
	public void setXML(ArrayList<String> infos) {
	}

	@Override
	public String getXML() {
		return mParse.getXML();
	}

}
