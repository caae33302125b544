/*
 * Gallery selection handler that writes the selected title's name and poster into the topic
 * screen.
 */
package app.tv.main;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

/** The selected title's name and poster show beside the gallery. */
public class TopicItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final TopicActivity activity;

	public TopicItemSelectedListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes vodItems, which TopicResponseListener fills from the same list it gives
		// the gallery adapter, so the two stay aligned.
		VodDataInfo item = activity.vodItems.get(position);
		activity.topicNameView.setText(item.getTitle());
		activity.imageLoader.displayImage(item.getPic(), activity.posterView, activity.displayOptions);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
