/*
 * Read-only reply bean. code is kept as a string, and data is null when the reply has none.
 */
package com.drarimex.sjkj.domain;

import java.util.List;

/** The station list reply: a result code and the stations. */
public class TVStation {
	private String code;
	private List<TVStationInfo> data;

	public String getCode() {
		return code;
	}

	public List<TVStationInfo> getData() {
		return data;
	}
}
