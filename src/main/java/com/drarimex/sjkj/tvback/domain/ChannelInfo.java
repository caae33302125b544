/*
 * Mutable bean whose getters and setters copy the field names as they stand: getChanneName and
 * getChanneUrl.
 */
package com.drarimex.sjkj.tvback.domain;

/** A catch-up channel: its name and the address of its date list. */
public class ChannelInfo {
	private String channeName;
	private String channeUrl;

	public String getChanneName() {
		return channeName;
	}

	public void setChanneName(String channeName) {
		this.channeName = channeName;
	}

	public String getChanneUrl() {
		return channeUrl;
	}

	public void setChanneUrl(String channeUrl) {
		this.channeUrl = channeUrl;
	}
}
