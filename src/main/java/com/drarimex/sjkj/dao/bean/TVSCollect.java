/*
 * Bean with getters and setters for the name, picture and slot; the id field has neither getter
 * nor setter in this class.
 */
package com.drarimex.sjkj.dao.bean;

/** A TV station saved to home slot tvindex (a FinalDb table; id is its key). */
public class TVSCollect {
	/**
	 * No method of this class reads or writes it.
	 */
	private int id;
	private String channelname;
	private String channelpic;
	private int tvindex;

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getChannelpic() {
		return channelpic;
	}

	public void setChannelpic(String channelpic) {
		this.channelpic = channelpic;
	}

	public int getTvindex() {
		return tvindex;
	}

	public void setTvindex(int tvindex) {
		this.tvindex = tvindex;
	}
}
