/*
 * Click handler that moves the definition text one option back in definitionOptions.
 */
package app.tv.ui;

import android.view.View;

import com.drarimex.sjkj.SettingPlayActivity;

import java.util.Arrays;

/** Left arrow of the play setting's definition row: steps the value one place, wrapping at the ends. */
public class DefinitionLeftArrowClickListener implements View.OnClickListener {
	public final SettingPlayActivity activity;

	public DefinitionLeftArrowClickListener(SettingPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.definitionOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.definitionText.getText().toString()));
		// With 4 options, index 0 becomes (0 + 4 - 1) % 4 = 3, the last; unmatched text is treated
		// as index 0 by the max.
		activity.definitionText.setText(options[(index + options.length - 1) % options.length]);
	}
}
