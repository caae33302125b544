/*
 * Click handler that moves the bgBlur text one option back in turnOffOptions.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import java.util.Arrays;

/** Left arrow of the other setting's BgBlur row: steps the value one place, wrapping at the ends. */
public class BgBlurLeftClickListener implements View.OnClickListener {
	public final OtherActivity activity;

	public BgBlurLeftClickListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.turnOffOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.bgBlurText.getText().toString()));
		// With 2 options, index 0 becomes (0 + 2 - 1) % 2 = 1; text not found counts as index 0
		// through the max.
		activity.bgBlurText.setText(options[(index + options.length - 1) % options.length]);
	}
}
