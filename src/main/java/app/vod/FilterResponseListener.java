/*
 * Fills VodTypeActivity's filter lists from a VodFilter response. The static typeKey chooses which
 * category's entries go into activity.filterInfos. The first three entries are then sorted into
 * the area, year and sort lists: by index for one keyword value, and by each entry's field name
 * otherwise. Each non-empty list gets a new FilterAdapter on its list view, and a fixed two-item
 * letter list is always attached. A null response changes nothing.
 */
package app.vod;

import android.util.Log;

import com.android.volley.Response;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.vod.VodTypeActivity;
import com.drarimex.sjkj.vod.domain.VodFilter;

import app.vod.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实现volley异步回调接口，
 * 定义服务器请求后的监听，用于异步回调返回类型筛选内容
 */
public final class FilterResponseListener implements Response.Listener {
    // 异或编码的字符串数据
    private static short[] encoded = {13452, 13453, 13489, 13446, 13456, 13459, 13452, 13453, 13456, 13446, 13529, 13507,
            11934, 11943, 11948, 11932, 11953, 11960, 11949, 11913, 11947, 11964, 11937, 11966, 11937, 11964, 11953,
            24533, 18155, 22484, 17323, 17034, -22056, 5415, 5413, 5436, 5411, 5423, 19627, 30470, 30301, -31137, 26012,
            22559, 17788, 20504, 13139, 13140, 13121, 13138, 13140, 9797, 9799, 9818, 9797, 4944, 4931, 4948, 4944,
            8237, 8241, 8245, 8230, 15707, 15702, 15711, 15690};
    /**
     * Shared with the activity: onResponse overwrites its filterInfos and item lists and replaces
     * adapters on its list views.
     */
    public final VodTypeActivity activity;

    public FilterResponseListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast requires the request to deliver a VodFilter; a null value skips all the work
        // below.
        VodFilter info = (VodFilter) response;
        Log.i(decode(12, 27, 11976), decode(0, 12, 13539) + info);
        if (info != null) {
            // The static typeKey picks the category list. Two series types share the tvplay
            // list and the 4K type shares the movie list. If no type matches, activity.filterInfos
            // keeps its earlier value.
            if (VodTypeActivity.typeKey.equals(Api.getTvPlayUrl())) {
                activity.filterInfos = info.getTvplay();
            } else if (VodTypeActivity.typeKey.equals(Api.getComicUrl())) {
                activity.filterInfos = info.getComic();
            } else if (VodTypeActivity.typeKey.equals(Api.getTvShowUrl())) {
                activity.filterInfos = info.getTvshow();
            } else if (VodTypeActivity.typeKey.equals(Api.getMovieUrl())) {
                activity.filterInfos = info.getMovie();
            } else if (VodTypeActivity.typeKey.equals(Api.getOuMeiJuUrl()) || VodTypeActivity.typeKey.equals(Api.getHanGuoJuUrl())) {
                activity.filterInfos = info.getTvplay();
            } else if (VodTypeActivity.typeKey.equals(Api.get4KMovieUrl())) {
                activity.filterInfos = info.getMovie();
            } else if (VodTypeActivity.typeKey.equals(Api.getLunboUrl())) {
                activity.filterInfos = info.getLunbo();
            }

            // The letter list is built fresh on every response and does not depend on the filter
            // data.
            List<String> letters = new ArrayList();
            letters.add(decode(27, 29, 15305));
            letters.add(decode(29, 33, 14801));

            // For this keyword the entries are taken by position: index 0 fills areaItems, 1 fills
            // yearItems and 2 fills sortItems, whatever their field names.
            if (activity.keyword.equals(decode(33, 38, 5482))) {
                if (activity.filterInfos.size() > 0) {
                    // Arrays.asList wraps the values array in a fixed-size list backed by it, so
                    // adding to these item lists throws UnsupportedOperationException.
                    activity.areaItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                }
                if (activity.filterInfos.size() > 1) {
                    activity.yearItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                }
                if (activity.filterInfos.size() > 2) {
                    activity.sortItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                }
            } else {
                // Otherwise each of the first three entries is routed by its field name to one of
                // five cases; an unmatched name leaves the lists as they were.
                if (activity.filterInfos.size() > 0) {
                    String field = activity.filterInfos.get(0).getField();
                    // Matching uses exact, case-sensitive equals called on the field, so a null
                    // field name throws NullPointerException.
                    if (field.equals(decode(63, 67, 15663))) {
                        activity.areaItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                    } else if (field.equals(decode(59, 63, 8276))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                    } else if (field.equals(decode(55, 59, 4913))) {
                        activity.sortItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                    } else if (field.equals(decode(51, 55, 9781))) {
                        // Two field values fill yearItems and also set the empty view text.
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                        // Only these two field cases change the empty view's text; when both
                        // appear, the later entry's text wins.
                        activity.emptyView.setText(decode(42, 46, 14132));
                    } else if (field.equals(decode(46, 51, 13088))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(0).getValues());
                        activity.emptyView.setText(decode(38, 42, 5035));
                    }
                }

                // The same five-way match is repeated for index 1; if it targets a list already
                // set by index 0, this entry replaces it.
                if (activity.filterInfos.size() > 1) {
                    String field = activity.filterInfos.get(1).getField();
                    if (field.equals(decode(63, 67, 15663))) {
                        activity.areaItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                    } else if (field.equals(decode(59, 63, 8276))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                    } else if (field.equals(decode(55, 59, 4913))) {
                        activity.sortItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                    } else if (field.equals(decode(51, 55, 9781))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                        activity.emptyView.setText(decode(42, 46, 14132));
                    } else if (field.equals(decode(46, 51, 13088))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(1).getValues());
                        activity.emptyView.setText(decode(38, 42, 5035));
                    }
                }

                // Index 2 is the last entry read, so any entries past the third never reach a
                // list.
                if (activity.filterInfos.size() > 2) {
                    String field = activity.filterInfos.get(2).getField();
                    if (field.equals(decode(63, 67, 15663))) {
                        activity.areaItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                    } else if (field.equals(decode(59, 63, 8276))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                    } else if (field.equals(decode(55, 59, 4913))) {
                        activity.sortItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                    } else if (field.equals(decode(51, 55, 9781))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                        activity.emptyView.setText(decode(42, 46, 14132));
                    } else if (field.equals(decode(46, 51, 13088))) {
                        activity.yearItems = Arrays.asList(activity.filterInfos.get(2).getValues());
                        activity.emptyView.setText(decode(38, 42, 5035));
                    }
                }
            }

            // An adapter is set only for a non-null, non-empty list; otherwise the list view keeps
            // whatever adapter it had before.
            if (activity.areaItems != null && activity.areaItems.size() > 0) {
                FilterAdapter areaAdapter = new FilterAdapter(activity.context, activity.areaItems);
                activity.areaList.setAdapter(areaAdapter);
            }

            if (activity.yearItems != null && activity.yearItems.size() > 0) {
                FilterAdapter yearAdapter = new FilterAdapter(activity.context, activity.yearItems);
                activity.yearList.setAdapter(yearAdapter);
            }

            if (activity.sortItems != null && activity.sortItems.size() > 0) {
                FilterAdapter sortAdapter = new FilterAdapter(activity.context, activity.sortItems);
                activity.sortList.setAdapter(sortAdapter);
            }

            // Unlike the other three, the letter adapter is attached unconditionally.
            FilterAdapter letterAdapter = new FilterAdapter(activity.context, letters);
            activity.letterList.setAdapter(letterAdapter);
        }
    }

    // 按区间异或还原字符串
    private static String decode(int start, int end, int key) {
        // Extracts entries start to end - 1 and XORs each with key, so decode(27, 29, key) returns
        // two characters; start must not exceed end.
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }
}
