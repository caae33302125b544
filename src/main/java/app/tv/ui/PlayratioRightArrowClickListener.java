/*
 * Click handler that moves the playratio text one option forward in playratioOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Right arrow of the play setting's playratio row: steps the value one place, wrapping at the ends. */
public class PlayratioRightArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public PlayratioRightArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.playratioOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.playratioText.getText().toString()));
		// With 3 options, index 2 becomes (2 + 1) % 3 = 0; text missing from the list is treated
		// as index 0, giving option 1.
		activity.playratioText.setText(options[(index + 1) % options.length]);
	}
}
