/*
 * Selection listener that copies each newly selected adapter position into
 * HistoryActivity.selectedPosition, where the activity reads it later.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.HistoryActivity;

/** Remembers the focused history item, the one the popup menu acts on. */
public final class TypeGridSelectListener implements AdapterView.OnItemSelectedListener {
	public final HistoryActivity activity;

	public TypeGridSelectListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Overwritten on every selection change, so the field always holds the latest focused
		// position.
		activity.selectedPosition = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
