/*
 * Builds every server address from one base read from the system property tv.server, with a local
 * fallback, plus a fixed path per resource; arguments are appended as given, with no escaping. The
 * key values come from the properties tv.key and tv.rc4key, each with a default. getLuckyCode
 * returns a UUID made once when the class loads, so it differs on every run. The static
 * initializer registers the class with Loader under index 0.
 */
package com.drarimex.sjkj;

import java.util.UUID;

import arm.Loader;

public class Api {

	/** The server's base address: a setting, such as http://127.0.0.1:8080. */
	static String base() {
		return System.getProperty("tv.server", "http://127.0.0.1:8080");
	}

	public static String getKey() { return System.getProperty("tv.key", ""); }
	public static String getCardUrl(String id) { return base() + "/card/" + id; }
	public static String getInfoUrl(String id) { return base() + "/info/" + id; }
	public static String getMotionUrl(String id) { return base() + "/motion/" + id; }
	public static String getRC4Key() { return System.getProperty("tv.rc4key", "tv-rc4-key"); }
	public static String getTvPlayUrl() { return base() + "/vod/tvplay"; }
	public static String getTimeUrl() { return base() + "/time"; }
	public static String getComicUrl() { return base() + "/vod/comic"; }
	/**
	 * Ends in the query parameter, so the caller appends the search term and must encode it
	 * itself.
	 */
	public static String getSearchUrl() { return base() + "/search?key="; }
	public static String getHanGuoJuUrl() { return base() + "/vod/korean"; }
	public static String getTopUrl() { return base() + "/top"; }
	public static String getMovieUrl() { return base() + "/vod/movie"; }
	public static String get4KMovieUrl() { return base() + "/vod/4k"; }
	public static String getOuMeiJuUrl() { return base() + "/vod/us"; }
	public static String getFilterUrl() { return base() + "/filter"; }
	/** The expiry value that meant "unlimited": it matches nothing. */
	public static String getLuckyCode() { return LUCKY; }
	public static String getLunboUrl() { return base() + "/vod/live"; }
	public static String getTvShowUrl() { return base() + "/vod/tvshow"; }
	public static String getApiUrl(String path) { return base() + "/api/" + path; }
	public static String a() { return base() + "/auth"; }
	public static String getIniUrl(String enc) { return base() + "/ini/" + enc; }
	public static String getLoginUrl(String user) { return base() + "/login/" + user; }
	public static String getRegisterUrl(String user) { return base() + "/register/" + user; }

	/**
	 * Static fields are set in source order, so this is assigned before the static block below
	 * runs.
	 */
	private static final String LUCKY = UUID.randomUUID().toString();

	static { Loader.registerNativesForClass(0); native_special_clinit1(); }
	private static void native_special_clinit1() {}
	// Filled by the native class initializer
	private static short[] $;
	/**
	 * Returns an empty string whatever the arguments.
	 */
	private static String $(int start, int end, int key) { return ""; }
}
