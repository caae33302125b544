/*
 * Handles a failed search request for SearchActivity, choosing a recovery by Volley error class
 * and then dismissing the shared loading dialog. Timeout, network and server errors show a
 * loading-error toast and roll currentPage back. Parse errors reset the page, clear the shown
 * results and show a toast with a decoded message. Auth failures and any other error class change
 * no state.
 */
package app.vod;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cz.tv.R;
import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

import app.util.AppUtils;
import app.vod.adapter.TypeDetailsAdapter;

import java.util.ArrayList;

public class SearchErrorListener implements Response.ErrorListener {
    private static short[] encoded = { -7832, 20694, -15493, -14125,
            -13370, -11528, -534, -9950, -343, -417, -2973, 20699,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final SearchActivity activity;

    public SearchErrorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // In Volley, NoConnectionError is a subclass of NetworkError, so it also takes this
        // branch.
        if (error instanceof TimeoutError || error instanceof NetworkError || error instanceof ServerError) {
            AppUtils.showToastThrottled(activity.context, activity.getString(R.string.str_data_loading_error), R.drawable.toast_err);
            // On a timeout, network or server error currentPage rolls back to the pages loaded at
            // 30 per page, e.g. 60 results give 2; with none loaded it becomes 0.
            int pageNumber = 0;
            ArrayList<VodDataInfo> searchResult = activity.searchResults;
            if (searchResult != null && searchResult.size() > 0) {
                // Integer division drops a partial page; for example, 75 results give a pageCount
                // of 2.
                activity.pageCount = activity.searchResults.size() / 30;
                pageNumber = activity.pageCount;
            }
            activity.currentPage = pageNumber;
        } else if (error instanceof ParseError) {
            // The results are emptied only if an earlier page made an adapter.
            activity.currentPage = 2;
            if (activity.resultAdapter != null) {
                // This clears the adapter class's static list. SearchResponseListener points that
                // list at the activity's searchResults after appending a later page, so
                // searchResults itself can be emptied here.
                TypeDetailsAdapter.videoList.clear();
                activity.resultAdapter.notifyDataSetChanged();
            }

            AppUtils.showToastThrottled(activity.context, decode(0, 12, -20518),
                    R.drawable.toast_err);
            // The toString() results are discarded; an auth failure shows no toast.
            error.toString();
        } else if (error instanceof AuthFailureError) {
            error.toString();
        }
        // Runs for every error, including classes that match no branch above.
        AppUtils.dismissLoadingDialog();
    }
}
