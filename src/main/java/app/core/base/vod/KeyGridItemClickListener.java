/*
 * Grid click handler on the details screen: it records the chosen range and rebuilds the episode
 * list from it.
 */
package app.core.base.vod;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.vod.VodDetailsActivity;

import app.util.AppUtils;
import app.vod.adapter.DetailsKeyListAdapter;

/** A range of ten episodes chosen: the episode list shows that range. */
public class KeyGridItemClickListener implements AdapterView.OnItemClickListener {
    public final VodDetailsActivity activity;

    public KeyGridItemClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        // AppUtils.getPage takes the full episodeUrls and the grid position and returns the page
        // that the new adapter shows.
        activity.keyListPage = AppUtils.getPage(activity.episodeUrls, position);
        // A fresh adapter on each click keeps keyListAdapter and keyListPage in step.
        activity.keyListAdapter = new DetailsKeyListAdapter(activity, activity.keyListPage);
        activity.keyListView.setAdapter(activity.keyListAdapter);
    }
}
