/*
 * Settings screen for clearing stored data: each row gets its own click listener from app.ui,
 * built with this activity, and the all-clear text also gets a focus listener. The view ids do not
 * follow the field names, so which action a row runs is set by the field it is assigned to, not by
 * its id.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ClearToastClickListener;
import app.ui.ClearFavouritesClickListener;
import app.ui.ClearHistoryClickListener;
import app.ui.ClearFollowsClickListener;
import app.ui.ClearFocusListener;
import app.ui.ClearAllClickListener;
import app.ui.ToastClickListener;
import app.album.db.AlbumDb;

import com.cz.tv.R;

public class ClearActivity extends BaseActivity {

	public TextView clearAllText;
	public RelativeLayout decodeSetting;
	public RelativeLayout favouritesSetting;
	public RelativeLayout historySetting;
	public RelativeLayout followsSetting;
	public RelativeLayout otherSetting;
	public AlbumDb cacheManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_clear);
		// Same background resource as the about screen.
		findViewById(R.id.setting_clear).setBackgroundResource(R.drawable.video_details_bg);
		// Created before any listener is attached, so it is ready for them.
		cacheManager = new AlbumDb(this);
		decodeSetting = (RelativeLayout) findViewById(R.id.clear_setting_content_decode);
		favouritesSetting = (RelativeLayout) findViewById(R.id.clear_setting_content_definition);
		historySetting = (RelativeLayout) findViewById(R.id.clear_setting_content_playratio);
		followsSetting = (RelativeLayout) findViewById(R.id.clear_setting_content_jump);
		otherSetting = (RelativeLayout) findViewById(R.id.clear_setting_other);
		clearAllText = (TextView) findViewById(R.id.all_cache_clear_tv);
		decodeSetting.setOnClickListener(new ClearToastClickListener(this));
		favouritesSetting.setOnClickListener(new ClearFavouritesClickListener(this));
		historySetting.setOnClickListener(new ClearHistoryClickListener(this));
		followsSetting.setOnClickListener(new ClearFollowsClickListener(this));
		clearAllText.setOnFocusChangeListener(new ClearFocusListener(this));
		clearAllText.setOnClickListener(new ClearAllClickListener(this));
		otherSetting.setOnClickListener(new ToastClickListener(this));
	}
}
