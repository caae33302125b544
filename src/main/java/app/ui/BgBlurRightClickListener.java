/*
 * Click handler that moves the bgBlur text one option forward in turnOffOptions.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import java.util.Arrays;

/** Right arrow of the other setting's BgBlur row: steps the value one place, wrapping at the ends. */
public class BgBlurRightClickListener implements View.OnClickListener {
	public final OtherActivity activity;

	public BgBlurRightClickListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.turnOffOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.bgBlurText.getText().toString()));
		// With 2 options, index 1 becomes (1 + 1) % 2 = 0; text not found counts as index 0, so
		// option 1 follows.
		activity.bgBlurText.setText(options[(index + 1) % options.length]);
	}
}
