/*
 * Shows the layout_setting_act layout on create and adds no other behavior to BaseActivity.
 */
package com.drarimex.sjkj;

import android.os.Bundle;

import com.cz.tv.R;

public class SettingActActvity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_setting_act);
	}
}
