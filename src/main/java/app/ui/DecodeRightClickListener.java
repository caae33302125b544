/*
 * Reads the Decode text, looks it up in the activity's turnOffOptions and writes back the next
 * entry.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import java.util.Arrays;

/** Right arrow of the other setting's Decode row: steps the value one place, wrapping at the ends. */
public class DecodeRightClickListener implements View.OnClickListener {
	public final OtherActivity activity;

	public DecodeRightClickListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.turnOffOptions;
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.decodeText.getText().toString()));
		// With four options, index 3 gives (3 + 1) % 4 = 0; text not in the list is clamped to 0
		// above, so it moves to index 1.
		activity.decodeText.setText(options[(index + 1) % options.length]);
	}
}
