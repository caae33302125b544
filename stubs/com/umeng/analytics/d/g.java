package com.umeng.analytics.d;

/** Stand-in for Umeng's error record base class: it keeps the time, kind and text it is given. */
public class g {

	private long time;
	private h kind;
	private String text;

	public g a(long time) {
		this.time = time;
		return this;
	}

	public g a(h kind) {
		this.kind = kind;
		return this;
	}

	public g a(String text) {
		this.text = text;
		return this;
	}
}
