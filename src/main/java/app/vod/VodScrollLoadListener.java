package app.vod;

import android.widget.AbsListView;

import com.drarimex.sjkj.vod.VodTypeActivity;

/**
 * implements OnScrollListener
 * 滚动到底部时加载下一页内容
 */
public class VodScrollLoadListener implements AbsListView.OnScrollListener {
    public final VodTypeActivity activity;

    public VodScrollLoadListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        if (totalItemCount - visibleItemCount != 0 && firstVisibleItem >= totalItemCount - visibleItemCount) {
            // The check above fires only when the last row is visible and the list is taller than
            // the screen. If every row fits, no load starts.
            int page = activity.page;
            int currentPage = activity.currentPage;
            int pageSize = activity.pageSize;
            // pageSize holds the page count. The page <= currentPage test blocks repeat requests: page
            // moves ahead and stays there until the data listener counts the page into
            // currentPage.
            if (page < pageSize && page <= currentPage) {
                page = activity.page + 1;
                // 判断是否有下一页，若有则加载下一页的内容
                activity.page = page;
                activity.loadPage(activity.filterParams);
            }
        }
    }
}
