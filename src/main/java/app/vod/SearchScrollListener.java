/*
 * Loads the next page of search results when the SearchActivity list is scrolled to its end,
 * building the request URL by swapping the page number in the activity's searchUrl.
 */
package app.vod;

import android.widget.AbsListView;

import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.domain.RequestVo;

public class SearchScrollListener implements AbsListView.OnScrollListener {
    public final SearchActivity activity;
    // 异或编码的字符串数据
    private static short[] encoded = {-23856, -23930, -23913, -23919, -23917, -23861};

    // 按区间异或还原字符串
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last item is visible, for example total 20, visible 8, first 12; it is
        // also true whenever all items fit on screen, since total 5, visible 5, first 0 gives 0 >=
        // 0.
        if (firstVisibleItem >= totalItemCount - visibleItemCount) {
            int page = activity.currentPage;
            int totalPage = activity.pageCount;
            // Both limits are checked before the increment, so the highest page requested is
            // pageSize.
            if (page < activity.pageSize && page <= totalPage) {
                page = page + 1;
                activity.currentPage = page;
                RequestVo requestVo = new RequestVo();
                requestVo.context = activity.context;
                // The URL is searchUrl with its page parameter set to the new page; for
                // example, page 3 replaces page 1 with 3.
                requestVo.requestUrl = activity.searchUrl.replace(decode(0, 6, -23818) + 1, decode(0, 6, -23818) + activity.currentPage);
                activity.fetchResults(requestVo);
            }
        }
    }
}
