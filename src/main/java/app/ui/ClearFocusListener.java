/*
 * While the view is focused it plays the breathing animation object that the activity owns, and
 * clears it once focus leaves.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.ClearActivity;

/** The "clear all" button breathes while it has the focus. */
public class ClearFocusListener implements View.OnFocusChangeListener {
	public final ClearActivity activity;

	public ClearFocusListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.startAnimation(activity.breathAnimation);
		} else {
			v.clearAnimation();
		}
	}
}
