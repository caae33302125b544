/*
 * Takes one page of VodTypeInfo for VodTypeActivity and keeps the activity's list, counters and
 * poster grid in step with it. An empty or null vodList marks the first page, which sets the count
 * text, pageSize and a new TypeDetailsPosterAdapter; later non-empty pages are appended and bump
 * currentPage. Together with VodScrollLoadListener, page is the page asked for and currentPage the
 * last page received, and a null response moves page back so the same page can be asked for again.
 */
package app.vod;

import android.util.Log;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.drarimex.sjkj.vod.VodTypeActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import java.util.ArrayList;

import app.util.AppUtils;
import common.text.StringUtil;
import app.vod.adapter.TypeDetailsPosterAdapter;

/**
 * implements volley异步回调接口，
 * 用于影片内容数据的请求处理。
 * 过程中关闭加载框、创建列表、统计视频数量
 */
public final class VodTypeDataListener implements Response.Listener {
    // 异或编码的字符串数据
    private static short[] encoded = {4958, 4967, 4972, 26144, 30462, 4917, 4917, 10656, 10661, 10675, 10665, 10658, 10667,
            10660, 10669, 27413, -18758};
    public final VodTypeActivity activity;

    public VodTypeDataListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        VodTypeInfo info = (VodTypeInfo) response;
        // The loading dialog is closed before any checks, so it also goes away for null responses.
        AppUtils.dismissLoadingDialog();
        if (info != null) {
            long endTime = System.currentTimeMillis();
            // Logs the milliseconds elapsed since the activity's startTime, which the activity
            // must set before the request.
            Log.v(decode(7, 15, 10698), StringUtil.newBuilder(decode(0, 7, 4872)).append(endTime - activity.startTime).toString());

            if (activity.vodList != null && activity.vodList.size() > 0) {
                activity.typeInfo = info;
                ArrayList<VodDataInfo> dataList = (ArrayList)info.getData();
                if (dataList != null && dataList.size() > 0) {
                    activity.vodList.addAll(dataList);
                    // currentPage grows only when the page held data; after an empty later page it
                    // stays behind page, so page <= currentPage fails and scrolling stops
                    // requesting.
                    ++activity.currentPage;
                    // 更新适配器的数据并刷新
                    BaseAdapter adapter = activity.posterAdapter;
                    ArrayList<VodDataInfo> videoList = activity.vodList;
                    // The adapter reads from its static videoList, so that list is pointed at the
                    // activity's list before the refresh.
                    TypeDetailsPosterAdapter.videoList = videoList == null ? new ArrayList<>() : videoList;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // First page: currentPage is reset to 1, the title shows the video count, and
                // pageSize is set for the scroll checks.
                activity.currentPage = 1;
                activity.typeInfo = info;
                info.getPageindex();
                activity.typeInfo.getVideonum();
                activity.countView.setText(StringUtil.newBuilder(decode(15, 16, 14948)).append(activity.typeInfo.getVideonum()).append(decode(16, 17, 9810)).toString());
                activity.pageSize = activity.typeInfo.getTotalpage();
                ArrayList<VodDataInfo> dataList = (ArrayList)info.getData();
                if (dataList != null && dataList.size() > 0) {
                    // vodList becomes the response's own list object, and later pages are appended
                    // to it.
                    activity.vodList = dataList;
                    activity.posterAdapter = new TypeDetailsPosterAdapter(activity.context, activity.vodList, activity.imageLoader);
                    activity.posterGrid.setAdapter(activity.posterAdapter);
                } else {
                    // With no results, page becomes 2 and the shared list is cleared, if an
                    // earlier load made an adapter.
                    activity.page = 2;
                    if (activity.posterAdapter != null) {
                        TypeDetailsPosterAdapter.videoList.clear();
                        activity.posterAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (activity.vodList != null && activity.vodList.size() > 0) {
                // Example: with currentPage 2, a scroll sets page to 3; a null reply resets page
                // to 2, so the next scroll asks for page 3 again.
                activity.page = activity.currentPage;
            } else {
                // An empty list and a fresh adapter replace any previous grid contents.
                activity.vodList = new ArrayList<>();
                activity.posterAdapter = new TypeDetailsPosterAdapter(activity.context, activity.vodList, activity.imageLoader);
                activity.posterGrid.setAdapter(activity.posterAdapter);
                activity.page = 0;
            }
        }
    }

    // 按区间异或还原字符串
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }
}
