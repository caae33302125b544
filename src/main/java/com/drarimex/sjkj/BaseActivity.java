/*
 * Base for the app's screens. onCreate removes the title bar, locks landscape and fills shared
 * fields that subclasses read after calling super.onCreate: preferences, the breathing animation,
 * screen size, device and channel tokens, the version name and encodedQuery, which AboutActivity's
 * update request uses. openPage and finish both add a fade transition.
 */
package com.drarimex.sjkj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.util.AppUtils;
import app.dialog.ExitDialog;

import com.cz.tv.R;

import java.io.UnsupportedEncodingException;

public abstract class BaseActivity extends FragmentActivity {

	public Animation breathAnimation;
	public Context context;
	public String channelToken;
	public String versionName;
	public String deviceToken;
	public ExitDialog noticeDialog = null;
	public SharedPreferences preferences;
	public ExitDialog exitDialog = null;

	public int screenHeight;
	public double screenSizeInches;
	public int screenWidth;
	public Toast toast = null;
	public AudioManager audioManager = null;
	public String encodedQuery;

	public void openPage(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// Fades the new screen in, matching the fade that finish applies on the way out.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before setContentView, which subclasses call only after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		context = this;
		preferences = getSharedPreferences(decode(0, 6, 31794), Context.MODE_PRIVATE);
		breathAnimation = AnimationUtils.loadAnimation(context, R.anim.breathing);
		WindowManager windowManager = (WindowManager) context.getSystemService(decode(6, 12, 27526));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// Diagonal in inches using density × 160 as dots per inch; at 1920×1080 with density 2.0
		// that is √(1920²+1080²) ≈ 2202.9 divided by 320, about 6.88.
		double diagonalPixels = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(displayMetrics.heightPixels, 2));
		double dotsPerInch = 160 * displayMetrics.density;
		screenSizeInches = diagonalPixels / dotsPerInch;
		// Parts 0 and 3 of the same property give the device and channel tokens.
		deviceToken = AppUtils.getPropertyPart(BaseActivity.class, 0);
		channelToken = AppUtils.getPropertyPart(BaseActivity.class, 3);
		versionName = AppUtils.getVersionName(this);
		try {
			String textPart1 = decode(12, 20, 25301);
			String textPart2 = decode(20, 26, 29801);
			String textPart3 = decode(26, 38, 29445);
			String charset = decode(38, 43, 31368);
			// The query text is part1 + version + part2 + deviceToken + part3 + channelToken,
			// encoded with the charset from the 38–43 slice; if that charset is rejected,
			// encodedQuery stays null.
			String joined = versionName + textPart2 + deviceToken + textPart3 + channelToken;
			encodedQuery = AppUtils.encode(textPart1 + joined, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Slices: 0–6 preferences name, 6–12 system service name, 12–20, 20–26 and 26–38 query pieces,
	 * 38–43 charset, covering all 43 entries.
	 */
	static private short[] encodedChars = {31809, 31834, 31831, 31836, 31839, 31827, 27633, 27631, 27624, 27618, 27625,
			27633, 25251, 25264, 25255, 25254, 25276, 25274, 25275, 25320, 29775, 29711, 29723, 29702, 29700, 29780,
			29475, 29537, 29536, 29555, 29548, 29542, 29536, 29553, 29564, 29557, 29536, 29496, 31485, 31484, 31470,
			31397, 31408};
	// XOR-decodes the characters [start, end) of encodedChars with key
	static private String decode(int start, int end, int key){
	int length = end - start;
	char[] stringArray = new char[length];
	for (int i = 0; i < length; i++) {
	stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
	}
	return new String(stringArray);
	}
}
