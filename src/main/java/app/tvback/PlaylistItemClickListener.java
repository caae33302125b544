/*
 * Plays the tapped entry of the current programs list. It sets programIndex, records the playing
 * key, and points both the program list and the menu list at one new adapter scrolled to the
 * entry. It then loads the entry's URL behind a loading dialog, which the prepared listener
 * dismisses.
 */
package app.tvback;

import android.view.View;
import android.widget.AdapterView;

import app.tvback.adapter.ProgramAdapter;
import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.TVBackActivity;

public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	public final TVBackActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Unlike the schedule listener, this indexes the current programs list rather than
		// allPrograms and does not reset programs to the full schedule.
		activity.programIndex = index;
		// playingProgram is weekdayIndex, time and name joined as one string. ProgramItemClickListener
		// builds the same form to tell whether the clicked program is already playing.
		activity.app.playingProgram = TVBackActivity.weekdayIndex + TVBackActivity.programs.get(index).getTime() + TVBackActivity.programs.get(index).getProgramName();
		activity.programAdapter = new ProgramAdapter(activity, TVBackActivity.programs);
		activity.programAdapter.notifyDataSetChanged();
		activity.programListView.setAdapter(activity.programAdapter);
		activity.programListView.setSelection(index);
		// The menu list shares the same adapter instance, so both lists show the same data and
		// selection.
		activity.menuList.setAdapter(activity.programAdapter);
		activity.menuList.setSelection(index);
		String url = TVBackActivity.programs.get(index).getProgramUrl();
		activity.loadMedia(url, 4);
		AppUtils.showLoadingDialog(activity, R.string.load_msg);
	}

	public PlaylistItemClickListener(final TVBackActivity activity) {
		super();
		this.activity = activity;
	}

}
