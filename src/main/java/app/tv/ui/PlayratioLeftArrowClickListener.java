/*
 * Click handler that moves the playratio text one option back in playratioOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Left arrow of the play setting's playratio row: steps the value one place, wrapping at the ends. */
public class PlayratioLeftArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public PlayratioLeftArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.playratioOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.playratioText.getText().toString()));
		// With 3 options, index 0 becomes (0 + 3 - 1) % 3 = 2, the last; text missing from the
		// list is treated as index 0.
		activity.playratioText.setText(options[(index + options.length - 1) % options.length]);
	}
}
