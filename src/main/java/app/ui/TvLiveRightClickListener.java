/*
 * Click handler that moves OtherActivity's tvLiveText to the next entry of its tvLiveServers
 * array.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.OtherActivity;

import java.util.Arrays;

/** Right arrow of the other setting's TvLive row: steps the value one place, wrapping at the ends. */
public class TvLiveRightClickListener implements View.OnClickListener {
	public final OtherActivity activity;

	public TvLiveRightClickListener(OtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] options = activity.tvLiveServers;
		// A text that is not among the options gives -1, which is clamped to 0 so the step starts
		// from the first entry.
		int index = Math.max(0, Arrays.asList(options).indexOf(activity.tvLiveText.getText().toString()));
		// With 3 options, index 2 becomes (2+1)%3 = 0, and an unknown text, clamped to 0, moves to
		// the second entry.
		activity.tvLiveText.setText(options[(index + 1) % options.length]);
	}
}
