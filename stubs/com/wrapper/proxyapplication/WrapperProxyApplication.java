package com.wrapper.proxyapplication;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the packer's shell application, which unpacked and loaded the real code. Only the
 * members that MyWrapperProxyApplication overrides; the manifest names MyApplication instead.
 */
public class WrapperProxyApplication extends Application {

	protected void initProxyApplication(Context context) {
	}
}
