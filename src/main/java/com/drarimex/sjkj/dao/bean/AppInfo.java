/*
 * Plain bean for one installed app, filled through setters and read through getters; love marks a
 * favourite and defaults to false.
 */
package com.drarimex.sjkj.dao.bean;

import android.graphics.drawable.Drawable;

/** An installed app: icon, label, package and whether it is a favourite. */
public class AppInfo {
	/**
	 * The icon is held as a Drawable, so every AppInfo kept in a list keeps its icon in memory.
	 */
	private Drawable appicon;
	private String appname;
	private String apppack;
	private boolean love;

	public Drawable getAppicon() {
		return appicon;
	}

	public void setAppicon(Drawable appicon) {
		this.appicon = appicon;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getApppack() {
		return apppack;
	}

	public void setApppack(String apppack) {
		this.apppack = apppack;
	}

	public boolean isLove() {
		return love;
	}

	public void setLove(boolean love) {
		this.love = love;
	}
}
