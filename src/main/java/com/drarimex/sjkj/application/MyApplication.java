/*
 * Application subclass whose onCreate prepares the Volley helper and the global ImageLoader before
 * any activity is created.
 */
package com.drarimex.sjkj.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.net.VolleyHelper;

/** The real application: sets up what every screen needs before the first one starts. */
public class MyApplication extends Application {

	/** The channel id of this build; empty lets Home choose its mode by screen size. */
	public static String channelName = "";

	/** The catch-up programme now playing, as the programme list marks it. */
	public String playingProgram;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity exists.
		VolleyHelper.init(this);
		// Default configuration. ImageLoader must be initialized like this before its first
		// display call.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
