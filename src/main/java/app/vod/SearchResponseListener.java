/*
 * Handles a successful search response for SearchActivity and keeps searchResults, the adapter and
 * the paging fields in step. A missing or empty result shows a toast and binds the grid to a new
 * empty list. A first page creates the adapter over its data and records the total page count. A
 * later page is appended to searchResults and refreshes the existing adapter. In every case the
 * loading dialog is dismissed afterwards.
 */
package app.vod;

import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.cz.tv.R;
import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import app.util.AppUtils;
import app.vod.adapter.TypeDetailsAdapter;

import java.util.ArrayList;

public class SearchResponseListener implements Response.Listener {
    private static short[] encoded = { 23625, -4617, 32346, 30194, 30439,
            28633, 16587, 25603, 17288, 17278, 18754, -4614,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final SearchActivity activity;

    public SearchResponseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        // The cast throws ClassCastException for any non-null response that is not a VodTypeInfo.
        // A null response passes the cast and takes the empty branch.
        VodTypeInfo vodTypeInfo = (VodTypeInfo) response;
        ArrayList<VodDataInfo> vodDatas;

        if (vodTypeInfo == null || vodTypeInfo.getData() == null || vodTypeInfo.getData().size() <= 0) {
            AppUtils.showToastThrottled(activity.context, decode(0, 12, 4859),
                    R.drawable.toast_err);
            // 新建数据列表并与适配器相匹配
            activity.searchResults = new ArrayList<>();
            // Replacing searchResults here drops all earlier pages when a later page comes back
            // empty, and the paging fields keep their old values.
            activity.resultAdapter = new TypeDetailsAdapter(activity.context, activity.searchResults, activity.imageLoader);
            activity.resultGrid.setAdapter(activity.resultAdapter);
        } else {
            // An empty list counts as having no earlier page, for example after an empty response,
            // so the next data restarts paging at pageCount 1.
            if (activity.searchResults == null || activity.searchResults.size() <= 0) {
                activity.pageCount = 1;
                activity.typeInfo = vodTypeInfo;
                vodTypeInfo.getPageindex();
                vodTypeInfo.getVideonum();
                // pageSize receives the server's total page count, not the number of items per
                // page.
                activity.pageSize = activity.typeInfo.getTotalpage();
                // The cast requires getData() to return an ArrayList; any other List type throws.
                vodDatas = (ArrayList<VodDataInfo>) vodTypeInfo.getData();
                if (vodDatas != null && vodDatas.size() > 0) {
                    activity.searchResults = vodDatas;
                    activity.resultAdapter = new TypeDetailsAdapter(activity.context, activity.searchResults, activity.imageLoader);
                    activity.resultGrid.setAdapter(activity.resultAdapter);
                }
            } else {
                activity.typeInfo = vodTypeInfo;
                vodDatas = (ArrayList<VodDataInfo>) vodTypeInfo.getData();
                if (vodDatas != null && vodDatas.size() > 0) {
                    activity.searchResults.addAll(vodDatas);
                    // Integer division by 30: 30 earlier results plus 25 new ones give 55 / 30 =
                    // 1, so a short last page is not counted.
                    activity.pageCount = activity.searchResults.size() / 30;
                    BaseAdapter adapter = activity.resultAdapter;
                    ArrayList<VodDataInfo> data = activity.searchResults;
                    // update grid view
                    TypeDetailsAdapter.videoList = data != null ? data : new ArrayList<VodDataInfo>();
                    // Relies on resultAdapter having been set when the first page arrived.
                    adapter.notifyDataSetChanged();
                }
            }
        }

        AppUtils.dismissLoadingDialog();
    }

}
