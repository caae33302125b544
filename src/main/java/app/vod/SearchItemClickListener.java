/*
 * Opens the detail screen for a tapped search result, passing the item's type and next link as
 * extras under decoded keys. If searchType equals the decoded three-char value, each result
 * supplies its own type; otherwise the activity's searchType is used for every item. position
 * indexes searchResults directly, so the grid must show that same list in the same order.
 */
package app.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private static short[] encoded = { -30134, -30137, -30137,
            -30912, -30887, -30894, -30910, -30897, -30906, -30893, -27943,
            -27950, -27953, -27965, -27941, -27938, -27943, -27940,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final SearchActivity activity;

    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        Intent intent = new Intent(activity, VodDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 跳转activity时，凡是已经打开的, 将其之上的都剥离掉
        String type;
        // searchType must be non-null, because equals is called on it.
        if (activity.searchType.equals(decode(0, 3, -30197))) {
            type = activity.searchResults.get(position).getType();
        } else {
            type = this.activity.searchType;
        }
        intent.putExtra(decode(3, 10, -30922), type);
        intent.putExtra(decode(10, 18, -27977), activity.searchResults.get(position).getNextlink());
        activity.startActivity(intent);
        // Fades the new activity in and this one out, replacing the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
