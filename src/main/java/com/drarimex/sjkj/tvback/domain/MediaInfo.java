/*
 * Mutable bean: name can be set but not read back, and only mediaurl has a getter.
 */
package com.drarimex.sjkj.tvback.domain;

/** One part (segment) of a programme's video. */
public class MediaInfo {
	private String mediaurl;
	private String name;

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
