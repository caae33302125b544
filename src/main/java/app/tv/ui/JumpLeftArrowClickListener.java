/*
 * Click handler that moves the jump text one option back in jumpOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Left arrow of the play setting's jump row: steps the value one place, wrapping at the ends. */
public class JumpLeftArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public JumpLeftArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.jumpOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.jumpText.getText().toString()));
		// Adding the length keeps the index non-negative: with 2 options, index 0 goes to 1; text
		// not found counts as index 0.
		activity.jumpText.setText(options[(index + options.length - 1) % options.length]);
	}
}
