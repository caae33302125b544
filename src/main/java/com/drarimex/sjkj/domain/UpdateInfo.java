/*
 * Serializable, so it can travel in an Intent extra or a Bundle; every field is read-only.
 */
package com.drarimex.sjkj.domain;

/** The update reply's data: its type, the version notes and the APK address. */
public class UpdateInfo implements java.io.Serializable {
	/**
	 * A plain string; this class gives it no meaning.
	 */
	private String type;
	private String versionremark;
	private String apkurl;

	public String getType() {
		return type;
	}

	public String getVersionremark() {
		return versionremark;
	}

	public String getApkurl() {
		return apkurl;
	}
}
