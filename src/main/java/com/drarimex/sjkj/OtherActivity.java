/*
 * Settings screen for four options: decode, definition, background blur and live TV server. Each
 * is shown as a text label between left and right arrow buttons, and row key listeners receive
 * this activity and change its labels. onCreate fills the labels from preferences, falling back to
 * entries of setting_turn_off or server index 0. Releasing back saves decode, definition and the
 * server index, then finishes. onDestroy saves the blur label only if it changed since opening and
 * then sends a broadcast.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DefinitionSelectorKeyListener;
import app.ui.BgBlurSelectorKeyListener;
import app.ui.TvLiveSelectorKeyListener;
import app.ui.DecodeLeftClickListener;
import app.ui.DecodeRightClickListener;
import app.ui.DefinitionLeftClickListener;
import app.ui.DefinitionRightClickListener;
import app.ui.BgBlurLeftClickListener;
import app.ui.BgBlurRightClickListener;
import app.ui.TvLiveLeftClickListener;
import app.ui.TvLiveRightClickListener;
import app.ui.DecodeSelectorKeyListener;

import com.cz.tv.R;

public class OtherActivity extends BaseActivity {
	/**
	 * Must stay declared above TV_LIVE_SERVER_KEY, because static initializers run in textual
	 * order and decode would otherwise read a null table.
	 */
	private static short[] stringTable = { 32706, 32733, 32712, 32707, 32754, 32735, 32708, 32707, 32714, 21597, 21570, 21591, 21596, 21613, 21591, 21588, 21588, 21585, 21595, 21591, 21596, 21585, 21579, 21049, 21030, 21043, 21048, 21001, 21044, 21050, 21027, 21028, 29557, 29546, 29567, 29556, 29509, 29550, 29548, 29558, 29555, 29548, 29567, -23448, -23433, -23454, -23447, -23464, -23451, -23445, -23438, -23435, -30860, -30856, -30854, -30919, -30876, -30849, -30862, -30855, -30854, -30858, -30919, -30860, -30849, -30858, -30855, -30864, -30862, -30880, -30858, -30853, -30853, -30873, -30858, -30873, -30862, -30875, -32755, -32741, -32746, -32746, -32758, -32741, -32758, -32737, -32760, -32708, -32749, -32746, -32737, -32716, -32741, -32745, -32737, 28127, 28096, 28117, 28126, 28143, 28098, 28121, 28126, 28119, 32264, 32279, 32258, 32265, 32312, 32258, 32257, 32257, 32260, 32270, 32258, 32265, 32260, 32286, 24847, 24848, 24837, 24846, 24895, 24852, 24854, 24844, 24841, 24854, 24837 };
	/** The live TV server preference, for the live player to read. */
	public static final String TV_LIVE_SERVER_KEY = decode(118, 129, 24928);

	public RelativeLayout decodeLayout;
	public RelativeLayout definitionLayout;
	public RelativeLayout bgBlurLayout;
	public RelativeLayout tvLiveLayout;
	public TextView decodeText;
	public TextView definitionText;
	public TextView bgBlurText;
	public TextView tvLiveText;
	public ImageButton decodeLeftArrow;
	public ImageButton decodeRightArrow;
	public ImageButton definitionLeftArrow;
	public ImageButton definitionRightArrow;
	public ImageButton bgBlurLeftArrow;
	public ImageButton bgBlurRightArrow;
	public ImageButton tvLiveRightArrow;
	public ImageButton tvLiveLeftArrow;
	/**
	 * Index 0 is the default for decode and definition and index 1 for blur, so the resource array
	 * needs at least two entries.
	 */
	public String[] turnOffOptions;
	/**
	 * Only indices 0 and 1 are ever shown or stored, so the array needs at least two entries.
	 */
	public String[] tvLiveServers;
	public String originalBgBlurValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_other);
		findViewById(R.id.setting_other).setBackgroundResource(R.drawable.video_details_bg);
		this.decodeLayout = ((RelativeLayout) findViewById(R.id.other_setting_content_decode));
		this.definitionLayout = ((RelativeLayout) findViewById(R.id.other_setting_content_definition));
		this.bgBlurLayout = ((RelativeLayout) findViewById(R.id.other_setting_bgblur_rl));
		this.tvLiveLayout = ((RelativeLayout) findViewById(R.id.other_setting_tvlive_rl));
		this.decodeText = ((TextView) findViewById(R.id.other_setting_content_decode_text));
		this.definitionText = ((TextView) findViewById(R.id.other_setting_content_definition_text));
		this.bgBlurText = ((TextView) findViewById(R.id.other_setting_bgblur_rl_text));
		this.tvLiveText = ((TextView) findViewById(R.id.other_setting_tvlive_rl_text));
		this.decodeLeftArrow = ((ImageButton) findViewById(R.id.other_setting_content_decode_left_arrows));
		this.decodeRightArrow = ((ImageButton) findViewById(R.id.other_setting_content_decode_right_arrows));
		this.definitionLeftArrow = ((ImageButton) findViewById(R.id.other_setting_content_definition_left_arrows));
		this.definitionRightArrow = ((ImageButton) findViewById(R.id.other_setting_content_definition_right_arrows));
		this.bgBlurLeftArrow = ((ImageButton) findViewById(R.id.other_setting_bgblur_rl_left_arrows));
		this.bgBlurRightArrow = ((ImageButton) findViewById(R.id.other_setting_bgblur_rl_right_arrows));
		this.tvLiveRightArrow = ((ImageButton) findViewById(R.id.other_setting_tvlive_rl_right_arrows));
		this.tvLiveLeftArrow = ((ImageButton) findViewById(R.id.other_setting_tvlive_rl_left_arrows));
		this.decodeLeftArrow.setOnClickListener(new DecodeLeftClickListener(this));
		this.decodeRightArrow.setOnClickListener(new DecodeRightClickListener(this));
		this.definitionLeftArrow.setOnClickListener(new DefinitionLeftClickListener(this));
		this.definitionRightArrow.setOnClickListener(new DefinitionRightClickListener(this));
		this.bgBlurLeftArrow.setOnClickListener(new BgBlurLeftClickListener(this));
		this.bgBlurRightArrow.setOnClickListener(new BgBlurRightClickListener(this));
		this.tvLiveLeftArrow.setOnClickListener(new TvLiveLeftClickListener(this));
		this.tvLiveRightArrow.setOnClickListener(new TvLiveRightClickListener(this));
		this.decodeLayout.setOnKeyListener(new DecodeSelectorKeyListener(this));
		this.definitionLayout.setOnKeyListener(new DefinitionSelectorKeyListener(this));
		this.bgBlurLayout.setOnKeyListener(new BgBlurSelectorKeyListener(this));
		this.tvLiveLayout.setOnKeyListener(new TvLiveSelectorKeyListener(this));
		this.turnOffOptions = getResources().getStringArray(R.array.setting_turn_off);
		this.tvLiveServers = getResources().getStringArray(R.array.setting_tvlive_server);
		String decodeStr = this.preferences.getString(decode(0, 9, 32685), this.turnOffOptions[0]);
		String definitionStr = this.preferences.getString(decode(9, 23, 21554), this.turnOffOptions[0]);
		String bgBlurStr = this.preferences.getString(decode(23, 32, 21078), this.turnOffOptions[1]);
		// The server choice is stored as an int index, not as the server name.
		int tvLiveIndex = this.preferences.getInt(decode(32, 43, 29466), 0);
		// The blur value shown at open. onDestroy compares against it to detect a change.
		this.originalBgBlurValue = bgBlurStr;
		this.decodeText.setText(decodeStr);
		this.definitionText.setText(definitionStr);
		this.bgBlurText.setText(bgBlurStr);
		// 0 shows server 0 and 1 shows server 1. Any other stored value, such as 5, also falls
		// back to server 0.
		if (tvLiveIndex == 0) {
			this.tvLiveText.setText(this.tvLiveServers[0]);
		} else if (tvLiveIndex == 1) {
			this.tvLiveText.setText(this.tvLiveServers[1]);
		} else {
			this.tvLiveText.setText(this.tvLiveServers[0]);
		}
	}

	@Override
	public void onDestroy() {
		// Blur is saved here rather than on back release, so the change is written whichever way
		// the activity closes.
		String output= this.bgBlurText.getText().toString();
		if (!this.originalBgBlurValue.equals(output)) {
			// commit writes synchronously, so the new blur value is stored before the broadcast is
			// sent.
			this.preferences.edit().putString(decode(43, 52, -23545), output).commit();
			Intent localIntent = new Intent();
			// The action comes from slice 52..78. The extra's name and the preference key it is
			// read from are the same decoded string, and the extra is null if that preference is
			// unset.
			localIntent.setAction(decode(52, 78, -30953));
			String keyValue = decode(78, 95, -32646);
			localIntent.putExtra(keyValue, this.preferences.getString(keyValue, null));
			sendBroadcast(localIntent);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Runs only when back is released. The event is consumed. Every other key returns false
		// whatever the superclass returns.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			// All puts in this block go into one editor and are written together by the single
			// commit below.
			SharedPreferences.Editor prefObject = this.preferences.edit();
			String decodeStr = (String) this.decodeText.getText();
			prefObject.putString(decode(95, 104, 28080), decodeStr);
			String definitionStr = (String) this.definitionText.getText();
			prefObject.putString(decode(104, 118, 32359), definitionStr);
			// Same slice and key as TV_LIVE_SERVER_KEY, so this is the same string.
			String keyValue = decode(118, 129, 24928);
			// Stores 1 only when the label equals servers[1] and differs from servers[0]. Text
			// matching neither entry, or both entries being equal, stores 0.
			if(this.tvLiveText.getText().equals(this.tvLiveServers[0])||!this.tvLiveText.getText().equals(this.tvLiveServers[1])){
				prefObject.putInt(keyValue, 0);
			}else {
				prefObject.putInt(keyValue, 1);
			}
			prefObject.commit();
			// Finishes only after commit has returned, so the saved values are in place before
			// onDestroy runs.
			finish();
			return true;
		}
		super.onKeyUp(keyCode, event);
		return false;
	}

	// XOR-decodes a slice of the string table
	private static String decode(int offset, int limit, int xorKey) {
		// For example, decode(0, 9, k) reads entries 0 through 8 and XORs each with k. A slice
		// reaching past the table throws ArrayIndexOutOfBoundsException.
		char[] chars = new char[limit - offset];
		for (int i = 0; i < limit - offset; i++) {
			chars[i] = ((char) (stringTable[(offset + i)] ^ xorKey));
		}
		return new String(chars);
	}
}
