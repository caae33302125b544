/*
 * Read-only bean with one getter per field, and no setters or constructor arguments.
 */
package com.drarimex.sjkj.domain;

/** One recommended title: its slot, caption, picture, details address, state and type. */
public class RecommendInfo {
	/**
	 * Every value is a string, the slot included, so callers must parse any number themselves.
	 */
	private String tjwei;
	private String tjinfo;
	private String tjpicslideurl;
	private String tjurl;
	private String state;
	private String tjtype;

	public String getTjwei() {
		return tjwei;
	}

	public String getTjinfo() {
		return tjinfo;
	}

	public String getTjpicslideurl() {
		return tjpicslideurl;
	}

	public String getTjurl() {
		return tjurl;
	}

	public String getState() {
		return state;
	}

	public String getTjtype() {
		return tjtype;
	}
}
