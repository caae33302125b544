/*
 * Item click listener for the detail screen's similar-titles grid: it reads the clicked entry from
 * activity.vodDataList and starts a new VodDetailsActivity with that entry's data as extras.
 */
package app.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

/** A recommended title on the detail screen: opens its own details. */
public class SimilarItemClickListener implements AdapterView.OnItemClickListener {
    public final VodDetailsActivity activity;

    public SimilarItemClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes vodDataList directly, so the grid must be backed by that list in the
        // same order.
        VodDataInfo info = activity.vodDataList.get(position);
        Intent intent = new Intent(activity, VodDetailsActivity.class);
        // The extra keys come from VodDetailsActivity.decode. An entry without a type falls back
        // to the current screen's contentType.
        intent.putExtra(VodDetailsActivity.decode(6, 13, 21792), info.getType() != null ? info.getType() : activity.contentType);
        intent.putExtra(VodDetailsActivity.decode(13, 21, 26560), info.getState());
        intent.putExtra(VodDetailsActivity.decode(21, 29, 30422), info.getNextlink());
        activity.startActivity(intent);
        // Cross-fades from this detail screen to the new one.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
