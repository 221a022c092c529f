/*
 * Describes a call by a relative path and a parameter map; params starts as an empty HashMap, and
 * setParams stores the caller's map itself.
 */
package com.cyrara.foxcode.f;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Request implements Serializable {
	String path;
	Map<String, String> params = new HashMap<String, String>();
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	public Map<String, String> getParams() {
		return params;
	}
}
