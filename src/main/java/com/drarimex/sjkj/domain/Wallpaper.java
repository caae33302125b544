/*
 * Read-only reply bean. code and data are independent getters, and data is null when the reply has
 * none.
 */
package com.drarimex.sjkj.domain;

import java.util.List;

/** The wallpaper list reply: a code and the wallpapers. */
public class Wallpaper {
	private String code;
	private List<WallpaperInfo> data;

	public String getCode() {
		return code;
	}

	public List<WallpaperInfo> getData() {
		return data;
	}
}
