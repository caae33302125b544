/*
 * Selection handler for the station list that records the position and scales the selected view
 * up, shrinking the one it enlarged before.
 */
package app.tv.main;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.TvStationActivity;

/** Keeps the selected station and enlarges its icon while it has the focus. */
public class TvStationItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final TvStationActivity activity;
	private View selected;

	public TvStationItemSelectedListener(TvStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		// Shrinks the previous view first so only one is enlarged at a time.
		onNothingSelected(parent);
		selected = view;
		if (view != null) {
			// 1.1 enlarges by a tenth over 150 ms; a null view is recorded but not animated.
			view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (selected != null) {
			selected.animate().scaleX(1f).scaleY(1f).setDuration(150);
			selected = null;
		}
	}
}
