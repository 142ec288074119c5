/*
 * Contract used by NetTask, where getXML supplies the POST body and Parse turns the reply into a
 * Vector.
 */
package com.zalrorix.newdnstwitter_package341.parse;

import java.util.ArrayList;
import java.util.Vector;

public interface PoolParse {
	
	public   Vector Parse(String xml);
	
	public   void setXML(ArrayList<String> infos);
	
	public   String getXML();

	
}
