/*
 * Click handler that moves the decode text one option forward in decodeOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Right arrow of the play setting's decode row: steps the value one place, wrapping at the ends. */
public class DecodeRightArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public DecodeRightArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.decodeOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.decodeText.getText().toString()));
		// The modulo wraps the last option to the first: with 3 options, index 2 gives 0;
		// unmatched text counts as index 0, giving option 1.
		activity.decodeText.setText(options[(index + 1) % options.length]);
	}
}
