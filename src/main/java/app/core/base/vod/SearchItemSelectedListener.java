/*
 * Selection listener for the search results grid whose callbacks are both empty, so moving the
 * selection has no effect here and the stored activity goes unread in this class.
 */
package app.core.base.vod;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.vod.SearchActivity;

/** Selection in the search results: the grid's own highlight shows it; nothing else changes. */
public class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SearchActivity activity;

    public SearchItemSelectedListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
