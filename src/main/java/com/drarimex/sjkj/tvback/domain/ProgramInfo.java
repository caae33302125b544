/*
 * Mutable bean with a getter and a setter for each of its three string fields.
 */
package com.drarimex.sjkj.tvback.domain;

/** One programme of a day: its name, the address of its media list and its start time (HH:MM). */
public class ProgramInfo {
	private String programName;
	private String programUrl;
	/**
	 * Kept as text; nothing here checks the HH:MM form or compares times.
	 */
	private String time;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramUrl() {
		return programUrl;
	}

	public void setProgramUrl(String programUrl) {
		this.programUrl = programUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
