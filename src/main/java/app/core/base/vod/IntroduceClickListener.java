/*
 * Click handler that leaves introduceLayout as the only visible one of the details screen's three
 * panels; GONE, not INVISIBLE, lets it take the space the others free.
 */
package app.core.base.vod;

import android.view.View;

import com.drarimex.sjkj.vod.VodDetailsActivity;

/** The introduce button: opens the introduction panel in place of the others. */
public class IntroduceClickListener implements View.OnClickListener {
    public final VodDetailsActivity activity;

    public IntroduceClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.introduceLayout.setVisibility(View.VISIBLE);
        activity.keyArtsLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
    }
}
