/*
 * Shows a grid of video posters for one home-tab type, with four filter lists beside it. onCreate
 * compares the intent's keyword with decoded tab names to pick typeIndex and the list address
 * typeKey. It then wires the views and listeners, creates the Volley queue, and requests the
 * filters and the first page. Choosing a filter rebuilds filterParams from every list's selection
 * and reloads from page one; loadPage joins typeKey, the page number and those parameters.
 * Choosing a poster or pressing search first posts the stored login through ParamsRequest, and
 * ApiResultListener receives the position. MessageHandler turns message codes 1 to 3 into error
 * toasts.
 */
package com.drarimex.sjkj.vod;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import arm.Loader;

import app.ui.HomeTabClickListener;
import app.util.AppUtils;
import app.vod.ApiResultListener;
import app.vod.ErrorLogListener;
import app.vod.FilterResponseListener;
import app.vod.VodItemClickListener;
import app.vod.VodScrollLoadListener;
import app.vod.VodTypeDataListener;
import app.vod.VodTypeErrorListener;
import app.vod.adapter.FilterAdapter;
import app.vod.adapter.TypeDetailsPosterAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.network.GsonRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.vod.domain.RequestVo;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodFilter;
import com.drarimex.sjkj.vod.domain.VodFilterInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VodTypeActivity extends Activity implements AdapterView.OnItemClickListener {
    // Filled in by the native class initializer.
    private static short[] encodedTable;
    /**
     * Static, so it is shared by every instance; onCreate changes it only when a tab name matches
     * the keyword, otherwise it keeps its earlier value.
     */
    public static String typeKey;
    public int selectedPosition;
    public SharedPreferences preferences;
    /**
     * Indexes both urls and the vod_type_names array; stays 0 when no tab name matches.
     */
    public int typeIndex;
    /**
     * Time of the last accepted search key press, used to allow at most one search per second.
     */
    public long lastClickTime;
    public ImageView logoView;
    public TextView titleView;
    public TextView countView;
    public TextView emptyView;
    public GridView posterGrid;
    public int totalCount;
    public int pageSize;
    public VodTypeInfo typeInfo;
    public TypeDetailsPosterAdapter posterAdapter;
    public List<VodFilterInfo> filterInfos;
    public ListView areaList;
    public ListView yearList;
    public ListView sortList;
    public ListView letterList;
    public LinearLayout filterLayout;
    public List<String> areaItems;
    public List<String> yearItems;
    public List<String> sortItems;
    public RequestQueue requestQueue;
    public int currentPage = 1;
    public MessageHandler handler = new MessageHandler(null);
    public String requestUrl = null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public String filterValue = $(0, 8, 4678);
    public String sortValue = $(8, 18, 10066);
    public String keyword = "";
    public ArrayList<VodDataInfo> vodList = new ArrayList<>();
    public Context context = this;
    /** The page last asked for; currentPage is the last one received. */
    public int page = 1;
    public long startTime;
    /** 1 while the stored licence runs, else 0: decides what a passed server check opens. */
    public int selectedFilter;
    /** The chosen filters as query parameters. */
    public String filterParams = "";
    /** The server check before a title or the search opens. */
    static final String CHECK_PATH = "vod";

    static {
        Loader.registerNativesForClass(5);
        native_special_clinit1();
    }

    private static String $(int start, int end, int key) {
        return "";
    }

    private static void native_special_clinit1() {
    }

    /** Sends the list request described by requestVo. */
    public void requestList(RequestVo requestVo) {
        // The dialog is shown before queuing; VodTypeDataListener or VodTypeErrorListener receives
        // the outcome, and startTime marks when the request was sent.
        AppUtils.showLoadingDialog(this, R.string.str_data_loading);
        startTime = System.currentTimeMillis();
        requestQueue.add(new GsonRequest<VodTypeInfo>(Request.Method.GET, requestVo.requestUrl, VodTypeInfo.class,
                new VodTypeDataListener(this), new VodTypeErrorListener(this)));
    }

    /** A poster chosen: the server check, then its details. */
    public void b(int position) {
        // Delegates to c, passing the poster position so the result listener knows what to open.
        c(Api.getApiUrl(CHECK_PATH), position);
    }

    /** The server check of the stored login (name, password); position -1 stands for the search. */
    public final void c(String url, int position) {
        // Worked out before queuing, so the listener sees the licence state from the moment the
        // request was sent.
        selectedFilter = licensed() ? 1 : 0;
        // Both stored values fall back to "" when absent; ErrorLogListener handles failures.
        requestQueue.add(new ParamsRequest(this, Request.Method.POST, url, new ApiResultListener(this, position),
                new ErrorLogListener(this), preferences.getString(ApiResultListener.decode(73, 81, 14698), ""),
                preferences.getString(ApiResultListener.decode(81, 89, 10570), "")));
    }

    /** Whether the stored expiry lies ahead, as EmpowerActivity judges it. */
    private boolean licensed() {
        // The stored expiry, or "" when none is saved.
        String expiry = preferences.getString(AppUtils.hidden(EmpowerActivity.class, null, "decode", 27, 30, 29818), "");
        // A value equal to the lucky code counts as licensed whatever the date.
        if (expiry.equals(Api.getLuckyCode())) {
            return true;
        }
        // The expiry is first rewritten into this pattern, then parsed. It counts as licensed only
        // if it lies strictly after now, so an expiry of exactly the current millisecond returns
        // false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(AppUtils.formatTimestamp(expiry, format.toPattern())).getTime() > System.currentTimeMillis();
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** Asks for the current page with the given filter parameters. */
    public void loadPage(String params) {
        RequestVo requestVo = new RequestVo();
        requestVo.context = this;
        // Also kept in requestUrl. For example, typeKey "T", page 2 and params "&area=X" give
        // "T?page=2&area=X"; params start with '&' as onItemClick builds them.
        requestVo.requestUrl = requestUrl = typeKey + "?page=" + page + params;
        requestList(requestVo);
    }

    /** Asks for the filter lists. */
    public final void requestFilters() {
        requestQueue.add(new GsonRequest<VodFilter>(Request.Method.GET, Api.getFilterUrl(), VodFilter.class,
                new FilterResponseListener(this), new ErrorLogListener(this)));
    }

    /** Reloads the grid from its first page. */
    public void reload() {
        // A new empty list replaces the old one, and both counters go back to 1, so loadPage asks
        // for page 1.
        vodList = new ArrayList<>();
        page = currentPage = 1;
        loadPage(filterParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_type_details);
        // Private preferences file whose name is decoded from BaseActivity's table.
        preferences = getSharedPreferences(AppUtils.hidden(BaseActivity.class, null, "decode", 0, 6, 31794), MODE_PRIVATE);
        // If the extra is missing, keyword is null; every equals test below is then false and
        // typeIndex stays 0.
        keyword = getIntent().getStringExtra(AppUtils.hidden(HomeTabClickListener.class, null, "decodeString", 0, 4, -25785));
        // The home tabs' types, in the order of their hidden names, and the list address of each.
        int[] bounds = {4, 12, 18, 24, 29, 33, 45, 50, 55};
        int[] keys = {-26809, -31595, -30322, -30735, -32126, -29226, -26515, -30675};
        String[] urls = {Api.getOuMeiJuUrl(), Api.getTvPlayUrl(), Api.getTvShowUrl(), Api.getMovieUrl(), Api.getLunboUrl(),
                Api.getHanGuoJuUrl(), Api.getComicUrl(), Api.get4KMovieUrl()};
        // There is no break, so if more than one name matched, the last match would win.
        for (int i = 0; i < urls.length; i++) {
            if (AppUtils.hidden(HomeTabClickListener.class, null, "decodeString", bounds[i], bounds[i + 1], keys[i]).equals(keyword)) {
                typeIndex = i;
                typeKey = urls[i];
            }
        }
        titleView = (TextView) findViewById(R.id.type_title);
        // The title comes from vod_type_names at typeIndex, so that array's order has to follow
        // urls.
        titleView.setText(getResources().getStringArray(R.array.vod_type_names)[typeIndex]);
        logoView = (ImageView) findViewById(R.id.type_logo);
        countView = (TextView) findViewById(R.id.type_count);
        emptyView = (TextView) findViewById(R.id.type_year_label);
        posterGrid = (GridView) findViewById(R.id.type_grid);
        filterLayout = (LinearLayout) findViewById(R.id.type_filter_layout);
        areaList = (ListView) findViewById(R.id.type_area_list);
        yearList = (ListView) findViewById(R.id.type_year_list);
        sortList = (ListView) findViewById(R.id.type_sort_list);
        letterList = (ListView) findViewById(R.id.type_letter_list);
        posterGrid.setOnItemClickListener(new VodItemClickListener(this));
        posterGrid.setOnScrollListener(new VodScrollLoadListener(this));
        // All four filter lists report to this activity's onItemClick.
        for (ListView list : new ListView[] {areaList, yearList, sortList, letterList}) {
            list.setOnItemClickListener(this);
        }
        // The queue must exist before requestFilters and reload, since both add to it.
        requestQueue = Volley.newRequestQueue(this, new HurlStack());
        requestFilters();
        reload();
    }

    /** A filter chosen: it is marked and the grid reloads with every chosen filter. */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every filter list is expected to hold a FilterAdapter; otherwise this cast throws.
        FilterAdapter chosen = (FilterAdapter) adapterView.getAdapter();
        chosen.selectedPosition = position;
        chosen.notifyDataSetChanged();
        StringBuilder params = new StringBuilder();
        for (ListView list : new ListView[] {areaList, yearList, sortList, letterList}) {
            FilterAdapter adapter = (FilterAdapter) list.getAdapter();
            // A list is skipped if it has no adapter or no selection (a negative position), and
            // all lists are skipped until the filter infos arrive. Filter infos are matched to a
            // list by equal value lists, so two filters with identical values would both append.
            // For example, field "area" with selection "A B" appends "&area=A%20B".
            for (int i = 0; adapter != null && adapter.selectedPosition >= 0 && filterInfos != null && i < filterInfos.size(); i++) {
                if (Arrays.asList(filterInfos.get(i).getValues()).equals(adapter.items)) {
                    params.append('&').append(filterInfos.get(i).getField()).append('=')
                            .append(Uri.encode(adapter.items.get(adapter.selectedPosition)));
                }
            }
        }
        // Only the latest combined selection is kept; reload then starts again from page 1.
        filterParams = params.toString();
        reload();
    }

    /** Menu shows or hides the filters; search opens the search after the server check. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key shows the filter panel when hidden and hides it when shown.
            filterLayout.setVisibility(filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            // A second press within 1000 ms is ignored, but it is still consumed, since true is
            // returned.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                // Position -1 tells ApiResultListener to open the search.
                c(Api.getApiUrl(CHECK_PATH), -1);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.dismissLoadingDialog();
        // Every pending request is cancelled, so no listener runs after the activity stops.
        requestQueue.cancelAll(request -> true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public class MessageHandler extends Handler {
        private static short[] ENCODED = {-6319, 14720, 14213, 15711, 15105, 9377, -7735, 13168, 7180, 13602, 5560, 916, 5784,
                4691, 4326, -7964, 10466, 10016, 4623, 1739, 1729, 31288, -3613, 5718, 5813, 6148, 10379};

        /**
         * The argument is ignored.
         */
        public MessageHandler(ParamsRequest unused) {}

        // XOR-decodes the table entries from start (inclusive) to end (exclusive) with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message message) {
            // Only codes 1, 2 and 3 show a toast, each with its own decoded text; any other code
            // returns without doing anything.
            int what = message.what;
            VodTypeActivity activity;
            String text;
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        return;
                    }
                    activity = VodTypeActivity.this;
                    text = decode(0, 10, 27255);
                } else {
                    activity = VodTypeActivity.this;
                    text = decode(10, 19, 29968);
                }
            } else {
                activity = VodTypeActivity.this;
                text = decode(19, 27, 31252);
            }
            // Shown through the throttled toast with the error icon.
            AppUtils.showToastThrottled(activity, text, R.drawable.toast_err);
        }
    }
}
