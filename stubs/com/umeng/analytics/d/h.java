package com.umeng.analytics.d;

/** Stand-in for Umeng's error-kind constants used by c_2: a is an internal crash, b any other. */
public enum h {
	a, b
}
