/*
 * Every constructor and override here throws a RuntimeException, so constructing or starting this
 * application class always fails.
 */
package com.drarimex.sjkj;

import android.content.Context;

import com.wrapper.proxyapplication.WrapperProxyApplication;

public class MyWrapperProxyApplication extends WrapperProxyApplication
{
	public MyWrapperProxyApplication()
	{
		super();
		throw new RuntimeException();
	}
	
	@Override
	protected void initProxyApplication(Context context)
	{
		throw new RuntimeException();
	}
	
	@Override
	public void onCreate()
	{
		throw new RuntimeException();
	}
}
