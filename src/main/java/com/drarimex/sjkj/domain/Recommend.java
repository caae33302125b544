/*
 * Holds the data list read from the reply; there is no setter.
 */
package com.drarimex.sjkj.domain;

import java.util.List;

/** The recommend list reply. */
public class Recommend {
	private List<RecommendInfo> data;

	public List<RecommendInfo> getData() {
		return data;
	}
}
