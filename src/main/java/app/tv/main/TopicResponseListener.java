/*
 * Volley callback for the topic request that stores the returned titles and gives them to the
 * gallery.
 */
package app.tv.main;

import com.android.volley.Response;
import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import app.vod.adapter.TypeDetailsPosterAdapter;

import java.util.ArrayList;

/** Shows the topic's titles as posters in the gallery. */
public class TopicResponseListener implements Response.Listener<VodTypeInfo> {
	public final TopicActivity activity;

	public TopicResponseListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(VodTypeInfo info) {
		// A missing reply or data list leaves the previous gallery as it was.
		if (info == null || info.getData() == null) {
			return;
		}
		// The copy is kept in vodItems so selection lookups use the adapter's own list.
		activity.vodItems = new ArrayList<>(info.getData());
		activity.gallery.setAdapter(new TypeDetailsPosterAdapter(activity, activity.vodItems, activity.imageLoader));
	}
}
