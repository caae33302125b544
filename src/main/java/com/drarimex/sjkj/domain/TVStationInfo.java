/*
 * Read-only bean with getters for the station name and the icon path.
 */
package com.drarimex.sjkj.domain;

/** A TV station: its name and the path of its icon. */
public class TVStationInfo {
	private String channelname;
	private String channelpic;

	public String getChannelname() {
		return channelname;
	}

	public String getChannelpic() {
		return channelpic;
	}
}
