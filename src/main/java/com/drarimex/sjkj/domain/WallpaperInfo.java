/*
 * Holds one string; nothing here turns it into a full address.
 */
package com.drarimex.sjkj.domain;

/** One wallpaper of the list: the path of its picture on the server. */
public class WallpaperInfo {
	private String skinpath;

	public String getSkinpath() {
		return skinpath;
	}
}
