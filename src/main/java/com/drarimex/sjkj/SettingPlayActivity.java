/*
 * Shows and saves four playback settings (decode, picture ratio, definition, jump) on a settings
 * screen. onCreate binds each row's layout, text and two arrow buttons. It gives the arrow click
 * listeners and the row key listeners a reference to this activity, loads each row's options from
 * string-array resources, and fills the texts from a private preferences file, with defaults where
 * nothing is stored. The listeners reach the public fields to change the texts, and those texts
 * are the only state written back. On a back key release, onKeyUp stores all four texts plus a
 * decoder flag and finishes.
 */
package com.drarimex.sjkj;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tv.ui.DecodeLeftArrowClickListener;
import app.tv.ui.DecodeRightArrowClickListener;
import app.tv.ui.DefinitionLeftArrowClickListener;
import app.tv.ui.DefinitionRightArrowClickListener;
import app.tv.ui.JumpLeftArrowClickListener;
import app.tv.ui.JumpRightArrowClickListener;
import app.ui.DefinitionArrowKeyListener;
import app.tv.ui.PlayratioLeftArrowClickListener;
import app.tv.ui.PlayratioRightArrowClickListener;
import app.ui.PlayratioArrowKeyListener;
import app.ui.JumpArrowKeyListener;
import app.ui.DecodeArrowKeyListener;

import com.cz.tv.R;

public class SettingPlayActivity extends BaseActivity
{
	/**
	 * decode reads every string as a slice of this table, so changing its entries or length means
	 * changing every decode range in the class.
	 */
	private static short[] encoded = {25485, 25494, 25499, 25488, 25491, 25503, 31910, 31930, 31927, 31919, 31881, 31922,
			31923, 31925, 31929, 31922, 31923, 24790, 24778, 24775, 24799, 24825, 24788, 24775, 24786, 24783, 24777,
			21084, 21056, 21069, 21077, 21107, 21064, 21065, 21066, 21061, 21058, 21061, 21080, 21061, 21059, 21058,
			27356, 27328, 27341, 27349, 27379, 27334, 27353, 27329, 27356, -877, -1505, 3069, 25721, 25693, 25703,
			25692, 25699, 25680, 25713, 25719, 25723, 25712, 25713, 27154, 27150, 27139, 27163, 27197, 27142, 27143,
			27137, 27149, 27142, 27143, 26847, 26819, 26830, 26838, 26864, 26845, 26830, 26843, 26822, 26816, 16888,
			16868, 16873, 16881, 16855, 16876, 16877, 16878, 16865, 16870, 16865, 16892, 16865, 16871, 16870, 32203,
			32215, 32218, 32194, 32228, 32209, 32206, 32214, 32203};
	/**
	 * These fields are public so the listeners built with this activity can reach the views and
	 * option arrays.
	 */
	public ImageButton decodeLeftArrow;
	public ImageButton decodeRightArrow;
	public ImageButton definitionLeftArrow;
	public ImageButton definitionRightArrow;
	public ImageButton playratioLeftArrow;
	public ImageButton playratioRightArrow;
	public ImageButton jumpLeftArrow;
	public ImageButton jumpRightArrow;
	public RelativeLayout decodeLayout;
	public RelativeLayout definitionLayout;
	public RelativeLayout playratioLayout;
	public RelativeLayout jumpLayout;
	public TextView decodeText;
	public TextView definitionText;
	public TextView playratioText;
	public TextView jumpText;
	public String[] decodeOptions;
	public String[] definitionOptions;
	public String[] playratioOptions;
	public String[] jumpOptions;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_play);
		findViewById(R.id.setting_play).setBackgroundResource(R.drawable.video_details_bg);
		// The inherited preferences field must be set here, before the getString calls below and
		// before onKeyUp writes to it.
		preferences = getSharedPreferences(decode(0, 6, 25598), MODE_PRIVATE);
		decodeLayout = (RelativeLayout)findViewById(R.id.play_setting_content_decode);
		definitionLayout = (RelativeLayout)findViewById(R.id.play_setting_content_definition);
		playratioLayout = (RelativeLayout)findViewById(R.id.play_setting_content_playratio);
		jumpLayout = (RelativeLayout)findViewById(R.id.play_setting_content_jump);
		decodeText = (TextView)findViewById(R.id.play_setting_content_decode_text);
		definitionText = (TextView)findViewById(R.id.play_setting_content_definition_text);
		playratioText = (TextView)findViewById(R.id.play_setting_content_playratio_text);
		jumpText = (TextView)findViewById(R.id.play_setting_content_jump_text);
		decodeLeftArrow = (ImageButton)findViewById(R.id.play_setting_content_decode_left_arrows);
		decodeRightArrow = (ImageButton)findViewById(R.id.play_setting_content_decode_right_arrows);
		definitionLeftArrow = (ImageButton)findViewById(R.id.play_setting_content_definition_left_arrows);
		definitionRightArrow = (ImageButton)findViewById(R.id.play_setting_content_definition_right_arrows);
		playratioLeftArrow = (ImageButton)findViewById(R.id.play_setting_content_playratio_left_arrows);
		playratioRightArrow = (ImageButton)findViewById(R.id.play_setting_content_playratio_right_arrows);
		jumpLeftArrow = (ImageButton)findViewById(R.id.play_setting_content_jump_left_arrows);
		jumpRightArrow = (ImageButton)findViewById(R.id.play_setting_content_jump_right_arrows);
		decodeLeftArrow.setOnClickListener(new DecodeLeftArrowClickListener(this));
		decodeRightArrow.setOnClickListener(new DecodeRightArrowClickListener(this));
		definitionLeftArrow.setOnClickListener(new DefinitionLeftArrowClickListener(this));
		definitionRightArrow.setOnClickListener(new DefinitionRightArrowClickListener(this));
		playratioLeftArrow.setOnClickListener(new PlayratioLeftArrowClickListener(this));
		playratioRightArrow.setOnClickListener(new PlayratioRightArrowClickListener(this));
		jumpLeftArrow.setOnClickListener(new JumpLeftArrowClickListener(this));
		jumpRightArrow.setOnClickListener(new JumpRightArrowClickListener(this));
		decodeLayout.setOnKeyListener(new DecodeArrowKeyListener(this));
		definitionLayout.setOnKeyListener(new DefinitionArrowKeyListener(this));
		playratioLayout.setOnKeyListener(new PlayratioArrowKeyListener(this));
		jumpLayout.setOnKeyListener(new JumpArrowKeyListener(this));
		decodeOptions = getResources().getStringArray(R.array.play_setting_decode);
		playratioOptions = getResources().getStringArray(R.array.play_setting_playratio);
		definitionOptions = getResources().getStringArray(R.array.play_setting_definition);
		jumpOptions = getResources().getStringArray(R.array.play_setting_jump);
		// When nothing is stored, the defaults are decode option 1, ratio option 3, and definition
		// and jump option 0. The resource arrays must therefore hold at least 2, 4, 1 and 1
		// entries, or indexing throws ArrayIndexOutOfBoundsException.
		String decodeValue = preferences.getString(decode(6, 17, 31958), decodeOptions[1]);
		String playratioValue = preferences.getString(decode(17, 27, 24742), playratioOptions[3]);
		String definitionValue = preferences.getString(decode(27, 42, 21036), definitionOptions[0]);
		String jumpValue = preferences.getString(decode(42, 51, 27308), jumpOptions[0]);
		decodeText.setText(decodeValue);
		definitionText.setText(definitionValue);
		playratioText.setText(playratioValue);
		jumpText.setText(jumpValue);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Only the back key release saves. Every other key goes to the superclass, and the method
		// then returns false whatever super returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			SharedPreferences.Editor editor = preferences.edit();
			// The stored int is 1 when the shown decoder text differs from the decoded 3-character
			// reference string, and 0 when it matches. The cast needs getText to return a String.
			boolean differentDecoder = !(decode(51, 54, 29692).equals((String)decodeText.getText()));
			editor.putInt(decode(54, 65, 25620), differentDecoder ? 1 : 0);
			editor.putString(decode(65, 76, 27234), (String)decodeText.getText());
			editor.putString(decode(76, 86, 26799), (String)playratioText.getText());
			editor.putString(decode(86, 101, 16776), (String)definitionText.getText());
			editor.putString(decode(101, 110, 32187), (String)jumpText.getText());
			// commit writes synchronously, so the values are on disk before finish closes the
			// screen.
			editor.commit();
			finish();
			return true;
		}
		else
			super.onKeyUp(keyCode, event);
		return false;
	}

	// Rebuilds a string from the XOR-encoded table
	private static String decode(int start, int end, int key)
	{
		// The output has end - start characters, and character i is encoded[start + i] XOR key
		// narrowed to 16 bits. For example, decode(6, 17, 31958) reads entries 6 through 16 and
		// yields 11 characters.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
		{
			chars[i] = (char)(encoded[start + i] ^ key);
		}
		return new String(chars);
	}

	@Override
	public void onBackPressed()
	{
		// No editor is used on this path, so settings are stored only through onKeyUp.
		super.onBackPressed();
		finish();
	}
}
