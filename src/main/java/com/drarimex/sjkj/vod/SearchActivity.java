/*
 * Lets the user build a search keyword one key at a time and shows the matching videos in a grid.
 * Each key press handled by doClick edits the shared keyword or switches searchType, then calls
 * search. search resets the paging state, builds a GET URL from Api.getSearchUrl, the keyword and
 * page 1, and passes it to fetchResults. fetchResults queues a GsonRequest on a Volley queue built
 * on first use. The response and error listeners, like the grid's click, scroll and selection
 * listeners, are constructed with this activity and work on its public fields.
 */
package com.drarimex.sjkj.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.vod.SearchErrorListener;
import app.vod.SearchItemClickListener;
import app.core.base.vod.SearchItemSelectedListener;
import app.vod.SearchResponseListener;
import app.vod.SearchScrollListener;
import app.vod.adapter.TypeDetailsAdapter;

import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.network.GsonRequest;
import com.drarimex.sjkj.vod.domain.RequestVo;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: 搜索视频 </p>
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    /**
     * Set to the activity itself in onCreate; used to build the Volley queue and to check the
     * network.
     */
    public Context context;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Page number that search writes into the URL; every search resets it to 1 before building the
     * URL.
     */
    public int currentPage = 1;
    public ArrayList<VodDataInfo> searchResults;
    public TypeDetailsAdapter resultAdapter;
    public GridView resultGrid;
    public VodTypeInfo typeInfo;

    public String searchType = null;
    public EditText keywordInput;
    public int pageCount;
    public int pageSize;
    /**
     * Keyword being typed: doClick edits it and search copies it into keywordInput, so the input
     * always shows the text that was last searched.
     */
    public StringBuilder keyword;

    /**
     * Holds the last URL built by search, on the activity where objects constructed with this
     * activity can reach it.
     */
    public String searchUrl = null;
    /**
     * Created on the first fetchResults call and reused by later searches; onDestroy stops it.
     */
    public RequestQueue requestQueue;

    /**
     * Shows the loading dialog first, then sends the request only when a network is available;
     * otherwise the error listener reports it and closes the dialog. The first call builds the
     * queue and later calls reuse it; onDestroy stops it.
     */
    public void fetchResults(RequestVo vo) {
        AppUtils.showLoadingDialog(this, R.string.str_data_loading);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack());
        }
        if (AppUtils.isNetworkAvailable(context)) {
            GsonRequest<VodTypeInfo> myReq = new GsonRequest<VodTypeInfo>(Method.GET, vo.requestUrl,
                    VodTypeInfo.class, new SearchResponseListener(this), new SearchErrorListener(this)) {
                // Table from which decodeHeader takes the header name and both parts of the header
                // value.
                private final short[] headerCharStrings = {-18553,-18558,-18549,-18545,-18552,-18468,-18473,-18476,-18475,-18478,-18983,-18950,-18968,-18958,-18952,-19013,-29912,-29924,-29923,-29951,-29946,-29925,-29952,-29933,-29944,-29923,-29952,-29946,-29945};

                // Each output char is headerCharStrings[start + i] XOR key for i from 0 to end -
                // start - 1, so the range is end-exclusive; decodeHeader(10, 16, k) yields six
                // characters.
                private String decodeHeader(int start, int end, int key) {
                    char[] dec = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        dec[i] = (char) (headerCharStrings[start + i] ^ key);
                    }
                    return new String(dec);
                }

                @Override
                public Map<String, String> getHeaders() {
                    // One header per request: a prefix from entries 10 to 15, followed by the
                    // Base64 form of entries 0 to 9, stored under a name from entries 16 to 28.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // NO_WRAP keeps line breaks out of the header value. getBytes() uses the
                    // platform default charset.
                    String encoded = new String(Base64.encode(decodeHeader(0, 10, -18458).getBytes(), Base64.NO_WRAP));
                    String headerValue = decodeHeader(10, 16, -19045) + encoded;
                    headers.put(decodeHeader(16, 29, -29847), headerValue);
                    return headers;
                }
            };
            // The request runs on the queue; its parsed VodTypeInfo or its error comes back
            // through the two listeners passed above.
            requestQueue.add(myReq);
        } else {
            // Calling the error listener directly with NoConnectionError sends offline handling
            // down the same path as a failed request.
            new SearchErrorListener(this).onErrorResponse(new NoConnectionError());
        }
    }

    /**
     * Every call starts over: results are cleared, no page counts as loaded, and the page is reset
     * to 1 before it is written into the URL. searchType must be non-null here.
     */
    public final void search() {
        // The keyword text is copied once and used both for the input field and for the URL.
        String searchText = keyword.toString();
        keywordInput.setText(searchText);

        RequestVo vo = new RequestVo();
        vo.context = context;
        // Old results and counters are dropped before the new request, so nothing from the
        // previous keyword is carried into this search.
        searchResults = null;
        pageCount = 0;
        currentPage = 1;
        // 各搜索类型使用同一地址格式
        StringBuilder urlBuilder;
        if (searchType.equals(decode(0, 5, 958))
                || searchType.equals(decode(5, 16, 7617))
                || searchType.equals(decode(16, 21, 4822))) {
            urlBuilder = new StringBuilder();
        } else if (searchType.equals(decode(21, 24, 6970))) {
            urlBuilder = new StringBuilder();
        } else {
            urlBuilder = new StringBuilder();
        }
        // URL form: base search URL, keyword, a first separator, the page (always 1 here), a
        // second separator, then the literal 30; keyword "ab" gives base + "ab" + sep1 + "1" +
        // sep2 + "30".
        searchUrl = urlBuilder.append(Api.getSearchUrl())
                .append(searchText).append(decode(24, 30, 3417)).append(currentPage)
                .append(decode(30, 40, 4479)).append(30).toString();
        vo.requestUrl = searchUrl;
        fetchResults(vo);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_search_new);

        context = this;
        
        Intent intent = getIntent();
        // searchType comes from an intent extra; when the extra is absent it stays null until one
        // of the two type keys is pressed.
        searchType = intent.getStringExtra(decode(51, 55, 28014));
        // No search runs in onCreate; the first one starts on the first key press in doClick.
        keyword = new StringBuilder();
        
        keywordInput = (EditText) findViewById(R.id.search_keybord_input);
        
        TextView searchKeyboardHint = (TextView) findViewById(R.id.search_keybord_hint);
        TextView searchKeyboardEsp = (TextView) findViewById(R.id.search_empty_text);
        LinearLayout searchKeyboadFull = (LinearLayout) findViewById(R.id.search_keybord_full_layout);
        
        resultGrid = (GridView) findViewById(R.id.search_result);
        // A transparent selector hides the grid's default highlight for the focused or pressed
        // item.
        resultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
        resultGrid.setOnScrollListener(new SearchScrollListener(this));
        resultGrid.setOnItemSelectedListener(new SearchItemSelectedListener(this));
        
    }

    /**
     * Every branch, including a delete on an empty keyword, ends in search(), so each key press
     * sends a fresh page-1 request. Clear replaces the builder instead of emptying it.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.search_keybord_full_del:
                if (keyword.length() > 0) {
                    keyword.deleteCharAt(keyword.length() - 1);
                }
                break;
            case R.id.search_keybord_full_clear:
                keyword = new StringBuilder();
                break;
            // The two type keys only switch searchType; the keyword is kept and searched again
            // under the new type.
            case R.id.search_keybord_sj:
                searchType = decode(40, 46, -7921);
                break;
            case R.id.search_keybord_sp:
                searchType = decode(46, 51, -3818);
                break;
            default:
                // Any other key appends its view tag to the keyword, so character keys must carry
                // their text in the tag.
                Object obj = v.getTag();
                keyword.append(obj);
        }
        search();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Applies the platform fade-in and fade-out animations as the activity stops.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

	@Override
	public void onClick(View view) {
	}
    
    /**
     * Same end-exclusive XOR scheme as decodeHeader, but over the static charStrings table;
     * decode(0, 5, k) reads entries 0 to 4 and returns five characters.
     */
    private static String decode(int start,int end,int key){
    	char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (charStrings[start+i] ^key);}return new String(dec);}
    private static short[] charStrings = {1011,1009,1000,1015,1019,7557,7566,7554,7572,7564,7556,7567,7573,7552,7571,7576,4738,4755,4759,4757,4766,7035,7030,7030,3455,3369,3384,3390,3388,3428,4441,4367,4382,4376,4378,4364,4374,4357,4378,4418,-7845,-7847,-7841,-7869,-7858,-7850,-3749,-3751,-3776,-3745,-3757,27962,27959,27966,27947};
    
}
