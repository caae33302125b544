package com.drarimex.sjkj;

import arm.Loader;

public class Api {

	public static native String getKey();
	public static native String getCardUrl(String id);
	public static native String getInfoUrl(String id);
	public static native String getMotionUrl(String id);
	public static native String getRC4Key();
	public static native String getTvPlayUrl();
	public static native String getTimeUrl();
	public static native String getComicUrl();
	public static native String getSearchUrl();
	public static native String getHanGuoJuUrl();
	public static native String getTopUrl();
	public static native String getMovieUrl();
	public static native String get4KMovieUrl();
	public static native String getOuMeiJuUrl();
	public static native String getFilterUrl();
	public static native String getLuckyCode();
	public static native String getLunboUrl();
	public static native String getTvShowUrl();
	public static native String getApiUrl(String path);
	public static native String a();
	public static native String getIniUrl(String enc);
	public static native String getLoginUrl(String user);
	public static native String getRegisterUrl(String user);

	static { Loader.registerNativesForClass(0); native_special_clinit1(); }
	private static native void native_special_clinit1();
	// Filled by the native class initializer
	private static short[] $;
	private static native String $(int start, int end, int key);
}
