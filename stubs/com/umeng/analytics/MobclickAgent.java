/*
 * Every body here is empty, whereas Umeng's agent tracks pages, sessions and events.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Stand-in for Umeng's analytics agent: the called members only; it records nothing. */
public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
	}
}
