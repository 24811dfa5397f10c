/*
 * Contract for turning a map of named values into one signature string.
 */
package com.garterel.utility.sign.map;

import java.util.Map;

public interface MapSignTool {
	
	String sign(Map<String, Object> rawDataMap);
	
}
