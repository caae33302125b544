/*
 * Mutable bean set field by field. channelDate has a setter but no getter, so only the label and
 * the URL can be read back.
 */
package com.drarimex.sjkj.tvback.domain;

/** A day of a channel: its label, the address of its programme list and its date value. */
public class ChannelDateInfo {
	/**
	 * The accessor names copy the field names exactly, such as getChannelDate_label.
	 */
	private String channelDate_label;
	private String channelDate_Url;
	private String channelDate;

	public String getChannelDate_label() {
		return channelDate_label;
	}

	public void setChannelDate_label(String channelDate_label) {
		this.channelDate_label = channelDate_label;
	}

	public String getChannelDate_Url() {
		return channelDate_Url;
	}

	public void setChannelDate_Url(String channelDate_Url) {
		this.channelDate_Url = channelDate_Url;
	}

	public void setChannelDate(String channelDate) {
		this.channelDate = channelDate;
	}
}
