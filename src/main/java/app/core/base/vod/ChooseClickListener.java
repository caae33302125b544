/*
 * Click handler for the details screen that leaves keyArtsLayout as the only visible one of its
 * three panels, then has the activity build the episode pages and moves focus into keyListView.
 */
package app.core.base.vod;

import android.view.View;

import com.drarimex.sjkj.vod.VodDetailsActivity;

/** The choose button: opens the episode panel in place of the others. */
public class ChooseClickListener implements View.OnClickListener {
    public final VodDetailsActivity activity;

    public ChooseClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keyArtsLayout.setVisibility(View.VISIBLE);
        activity.introduceLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.setupEpisodePages();
        activity.keyListView.requestFocus();
    }
}
