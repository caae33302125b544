/*
 * Write-only bean with setters for version, apkurl and description but no getters, so nothing can
 * read the values back through this class.
 */
package com.drarimex.sjkj.tvback.domain;

/** Version, download address and description read from an update document. */
public class UpdateInfo {
	private String version;
	private String apkurl;
	private String description;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
