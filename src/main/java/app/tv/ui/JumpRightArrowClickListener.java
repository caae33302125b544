/*
 * Click handler that moves the jump text one option forward in jumpOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Right arrow of the play setting's jump row: steps the value one place, wrapping at the ends. */
public class JumpRightArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public JumpRightArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.jumpOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.jumpText.getText().toString()));
		// With 2 options the modulo alternates between 0 and 1; text not found counts as index 0,
		// so option 1 follows.
		activity.jumpText.setText(options[(index + 1) % options.length]);
	}
}
