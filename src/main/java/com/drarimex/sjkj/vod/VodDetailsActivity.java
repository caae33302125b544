/*
 * Shows the detail page of one video: poster, text fields, play and choice buttons, episode lists,
 * source buttons and recommendations. onCreate reads the content type, album state and detail URL
 * from the intent, builds the image options and calls initViews. initViews binds the views, picks
 * a button set by content type, attaches the listeners and queues a Volley GsonRequest for the
 * detail URL. The response and click listeners are constructed with this activity and work on its
 * public fields, and setupEpisodePages and addResourceButton build the episode and source controls
 * from that data. onResume looks up the stored album for albumKey to offer replay; onStop stops
 * the request queue and onRestart starts it again.
 */
package com.drarimex.sjkj.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.AppUtils;
import app.core.base.vod.ChooseClickListener;
import app.vod.DataLoadErrorListener;
import app.vod.EpisodeItemClickListener;
import app.vod.FavoriteClickListener;
import app.vod.FollowClickListener;
import app.core.base.vod.IntroduceClickListener;
import app.core.base.vod.KeyGridItemClickListener;
import app.vod.PlayButtonClickListener;
import app.vod.PlaylistItemClickListener;
import app.vod.VodDetailResponseListener;
import app.vod.VodSourceSelectListener;
import app.vod.adapter.DetailsKeyGridAdapter;
import app.vod.adapter.DetailsKeyListAdapter;
import app.vod.adapter.RecommendAdapter;
import app.album.db.AlbumDb;

import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.drarimex.sjkj.network.GsonRequest;
import com.drarimex.sjkj.vod.db.Album;
import com.drarimex.sjkj.vod.domain.RequestVo;
import com.drarimex.sjkj.vod.domain.VideoDetailInfo;
import com.drarimex.sjkj.vod.domain.VideoList;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 点播详情 </p>
 */
public class VodDetailsActivity extends Activity{

    /**
     * Set to the activity in onCreate; used for the queue, the network check and the request
     * object.
     */
    public Context context;
    
    /**
     * Album store opened in onCreate and queried in onResume.
     */
    public AlbumDb albumDao;
    
    public List<Album> albums;
    public VideoList videoList = null;

    /**
     * Created only by initViews, and only when detailUrl is set, so every lifecycle method that
     * uses it checks for null first.
     */
    public RequestQueue requestQueue;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions displayOptions;
    
    //列表形式展示的选集数据
    public List<VodUrl> keyListPage;
    //列表形式的适配器
    public DetailsKeyListAdapter keyListAdapter;
    //相关推荐视频的适配器
    public RecommendAdapter recommendAdapter;
    //网格形式适配器
    public DetailsKeyGridAdapter keyGridAdapter;

    //centre content
    public ImageView posterView;
    public TextView nameView;
    public TextView typeView;
    public TextView yearView;
    public TextView rateView;
    public TextView introduceView;
    public TextView actorsView;
    public TextView playTimesView;
    public TextView areaView;
    public TextView directorView;
    public Button replayButton, playButton, chooseButton, favButton, collectButton, introduceButton;
    public RadioGroup resourceGroup;

    public LinearLayout keyArtsLayout;
    public LinearLayout introduceLayout;
    public LinearLayout recommendLayout;
    
    /**影片类型
     */
    public String contentType;
    /**影片状态
     */
    public String albumState;
    /**url
     */
    public String detailUrl;
    public String summary;

    /**网格形式
     */
    public GridView keyGridView;
    /**ListView形式
     */
    public ListView keyListView;
    /**推荐视频
     */
    public GridView recommendGrid;
    /**选集序列
     */
    public List<String> keyRanges;
    /**专辑key
     */
    public String albumKey;
    public String playKey;
    public String albumTitle, albumPic, curEpisode, sourceType;
    public String sourceName;

    // vod url
    public List<VodUrl> episodeUrls = null;
    /**
     * Set by onResume to the first stored album for albumKey; a later lookup that finds nothing
     * does not clear it.
     */
    public Album currentAlbum = null;
    public String selectedTitle = null;
    public int selectedIndex = 0;

    public ArrayList<VodDataInfo> vodDataList = null;

    public List<VodUrl> mTudouUrls, mQqUrls, mXunleiUrls, mQiyiUrls, mSohuUrls, mYukuUrls, mLetvUrls, mPpsUrls, mPptvUrls, mBdwpUrls,
            mCntvUrls, mM1905Urls, mFengxingUrls, mTv189Urls, mFlvUrls, mRenrenmiUrls, mSo293Urls, mWjm3u8Urls, mHnm3u8Urls, mWasuUrls,
            ymp4Urls, yunpan360Urls, pan789Urls, tudouUrls, qqUrls, kankanUrls, iqiyiUrls, sohuUrls, youkuUrls, letvUrls,
            ppsUrls, pptvUrls, baofengUrls, cntvUrls, m1905Urls, wasuUrls, funshionUrls, hunantvUrls, so293Urls, wjm3u8Urls,
            renrenmiUrls, hnm3u8Urls;
    /**
     * Fallback sizes for source buttons; initViews replaces both with the sm_90 and sm_36 pixel
     * dimensions.
     */
    public int buttonWidth = 90, buttonHeight = 36;
    
    /**
     * 设置选集的分页数据
     */
    public void setupEpisodePages() {
        // When episodeUrls is null or empty, both adapters stay as they were, but the click
        // listeners below are still attached.
        if (episodeUrls != null && episodeUrls.size() > 0) {
            // This local list shadows the field and is stored into it only once every range has
            // been added.
            List<String> keyRanges = new ArrayList<String>();
            // Integer division counts only full groups of ten: 25 episodes give 2 groups, the
            // ranges 1 to 10 and 11 to 20, each joined by a one-character separator.
            int sectionCount = episodeUrls.size() / 10; // 选集每10集分一页
            int start = 1;
            for (int i = 0; i < sectionCount; i++) {
                int end = (i + 1) * 10;
                String range = new StringBuilder().append(start).append(decode(0,1,8922))
                        .append(end).toString();
                keyRanges.add(range);
                // Each group starts right after the previous one ends: 1, 11, 21, and so on.
                start = end + 1;
            }
            // Remainder group: with 25 episodes start is 21, so 21 to 25 is added; with 20 start
            // is 21 > 20 and nothing is added; with 5 there are no full groups and the only range
            // is 1 to 5.
            if (start <= episodeUrls.size()) {
                String range = new StringBuilder()
                        .append(start)
                        .append(decode(0, 1, 8922))
                        .append(episodeUrls.size()).toString();
                keyRanges.add(range);
            }
            this.keyRanges = keyRanges;
            keyGridAdapter = new DetailsKeyGridAdapter(this, this.keyRanges);
            keyGridView.setAdapter(keyGridAdapter);
            // The list view starts on page 0 of episodeUrls, as AppUtils.getPage divides the list.
            keyListPage = AppUtils.getPage(episodeUrls, 0);
            keyListAdapter = new DetailsKeyListAdapter(this, keyListPage);
            keyListView.setAdapter(keyListAdapter);
        }
        // Both listeners are attached on every call, each time as a new instance bound to this
        // activity.
        keyGridView.setOnItemClickListener(new KeyGridItemClickListener(this));
        keyListView.setOnItemClickListener(new EpisodeItemClickListener(this));
    }

    /**
     * 初始化界面并请求详情数据
     */
    public final void initViews() {
        // Reads pixel sizes from dimension resources, so source buttons added later follow the
        // device density.
        buttonWidth = getResources().getDimensionPixelSize(R.dimen.sm_90);
        buttonHeight = getResources().getDimensionPixelSize(R.dimen.sm_36);
        
        posterView = (ImageView) findViewById(R.id.iv_details_poster);
        nameView = (TextView) findViewById(R.id.tv_details_name);
        yearView = (TextView) findViewById(R.id.tv_details_year);
        rateView = (TextView) findViewById(R.id.tv_details_rate);
        directorView = (TextView) findViewById(R.id.tv_details_director);
        typeView = (TextView) findViewById(R.id.tv_details_type);
        actorsView = (TextView) findViewById(R.id.tv_details_actors);
        playTimesView = (TextView) findViewById(R.id.tv_details_playTimes);
        areaView = (TextView) findViewById(R.id.tv_details_area);
        introduceView = (TextView) findViewById(R.id.tv_details_video_introduce);

        replayButton = (Button) findViewById(R.id.b_details_replay);
        playButton = (Button) findViewById(R.id.b_details_play);
        chooseButton = (Button) findViewById(R.id.b_details_choose);
        favButton = (Button) findViewById(R.id.b_details_favicon);
        collectButton = (Button) findViewById(R.id.b_details_colection);
        introduceButton = (Button) findViewById(R.id.b_details_introduce);

        recommendLayout = (LinearLayout) findViewById(R.id.details_recommend);
        recommendGrid = (GridView) findViewById(R.id.recommend_grid);
        recommendGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyArtsLayout = (LinearLayout) findViewById(R.id.details_key_arts);
        introduceLayout = (LinearLayout) findViewById(R.id.details_video_introduce);

        keyListView = (ListView) findViewById(R.id.details_key_list);
        keyListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyGridView = (GridView) findViewById(R.id.details_key_grid);
        keyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        resourceGroup = (RadioGroup) findViewById(R.id.rg_video_details_resources);

        // contentType must be non-null here. One content type shows the favourite button and hides
        // episode choice; every other type shows the collect and choose buttons. A button not set
        // here keeps the visibility the layout gives it.
        if (contentType.equals(decode(1,6,6165))) {
            favButton.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.VISIBLE);
        }

        playButton.setOnClickListener(new PlayButtonClickListener(this));
        replayButton.setOnClickListener(new PlaylistItemClickListener(this));
        chooseButton.setOnClickListener(new ChooseClickListener(this));
        favButton.setOnClickListener(new FavoriteClickListener(this));
        collectButton.setOnClickListener(new FollowClickListener(this));
        introduceButton.setOnClickListener(new IntroduceClickListener(this));
        resourceGroup.setOnCheckedChangeListener(new VodSourceSelectListener(this));

        RequestVo requestVo = new RequestVo();
        requestVo.context = context;
        // Without detailUrl no dialog is shown and no request is made. When there is no network,
        // the error listener reports it at once and closes the dialog.
        if (detailUrl != null) {
            requestVo.requestUrl = detailUrl;

            AppUtils.showLoadingDialog(this, R.string.str_data_loading);
            requestQueue = Volley.newRequestQueue(context, new HurlStack());

            if (AppUtils.isNetworkAvailable(context)) {
                // The detail JSON is parsed into VideoDetailInfo and handed to
                // VodDetailResponseListener, which holds this activity.
                GsonRequest<VideoDetailInfo> request = new GsonRequest<VideoDetailInfo>(Method.GET,
                        requestVo.requestUrl, VideoDetailInfo.class,
                        new VodDetailResponseListener(this), new DataLoadErrorListener(this));
                requestQueue.add(request);
            } else {
                new DataLoadErrorListener(this).onErrorResponse(new NoConnectionError());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_video_details);

        context = this;
        // The album store is opened here so it is ready when onResume first runs.
        albumDao = new AlbumDb(this);
        
        Intent intent = getIntent();
        // All three extras are read before initViews, which branches on contentType and uses
        // detailUrl.
        contentType = intent.getStringExtra(decode(6,13,21792));
        albumState = intent.getStringExtra(decode(13,21,26560));
        detailUrl = intent.getStringExtra(decode(21,29,30422));

        // option is for the image loader
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.hao260x366)
                .showImageForEmptyUri(R.drawable.hao260x366)
                .showImageOnFail(R.drawable.hao260x366)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Log line listing the three extras, each after its own label.
        String parameters = new StringBuilder()
                .append(decode(29,44,25672)).append(contentType).append(decode(44, 51, 29967))
                .append(albumState).append(decode(51, 57, 24926))
                .append(detailUrl).toString();
        Log.i(decode(57,75,31235), parameters);
        // Must come after the extras are read, because initViews depends on contentType and
        // detailUrl.
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog and stops the queue even if a request is still pending; onRestart
        // starts the queue again, so a pending request is sent then.
        AppUtils.dismissLoadingDialog();
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Applies the platform fade-in and fade-out animations as the activity stops.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restarts the queue that onStop stopped; it is null when the intent gave no detail URL.
        if (requestQueue != null) {
            requestQueue.start();
        }
    }

    /**
     * 动态添加单选按钮
     * @param resourceLayoutId RadioButton组件的背景ID
     * @param resourceId 播放资源的ID
     */
    public final void addResourceButton(int resourceLayoutId, int resourceId) {
        // Both the button id and its text come from resourceId, so it must be a string resource
        // ID; VodSourceSelectListener receives that same value as the checked id.
        RadioButton resourceButton = new RadioButton(this);
        resourceButton.setBackgroundResource(resourceLayoutId);
        resourceButton.setButtonDrawable(R.drawable.detailsource_bg_s);
        resourceButton.setPadding(0, 0, 0, 0);
        resourceButton.setId(resourceId);
        resourceButton.setText(resourceId);
        // Added at buttonWidth by buttonHeight, so this should run after initViews has set those
        // sizes.
        resourceGroup.addView(resourceButton, buttonWidth, buttonHeight);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the episode or introduction panel, whichever is open, and shows the
        // recommendations again; only when neither panel is visible does it finish the activity.
        if (keyArtsLayout.getVisibility() == View.VISIBLE
                || introduceLayout.getVisibility() == View.VISIBLE) {
            introduceLayout.setVisibility(View.GONE);
            keyArtsLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Volley cancels the requests in this queue whose tag is this activity.
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // albumKey is assigned outside this method; while it is null, the album lookup and the
        // replay button are skipped.
        if (albumKey != null) {
            albums = albumDao.findAlbums(albumKey, 2);
            if (albums != null && albums.size() > 0) {
                // Only the first stored album that matches is used.
                currentAlbum = albums.get(0);
            }

            if (currentAlbum != null) {
                // Replay is shown and given focus only when a stored album was found.
                replayButton.setVisibility(View.VISIBLE);
                replayButton.requestFocus();
                currentAlbum.getPlayIndex();
                currentAlbum.getCollectionTime();
            }
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each char is full_vod[start + i] XOR key, end-exclusive: decode(0, 1, k) gives one character
     * and decode(57, 75, k) gives eighteen.
     */
    public static String decode(int start,int end,int key){
                char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (full_vod[start+i] ^key);}return new String(dec);}
            private static short[] full_vod = {8951,6232,6234,6211,6236,6224,21846,21839,21828,21844,21849,21840,21829,26550,26543,26532,26547,26548,26529,26548,26533,30392,30387,30382,30370,30394,30399,30392,30397,25633,25638,25633,25660,25612,25641,25660,25641,25714,25704,25660,25649,25656,25645,25717,29987,30076,30075,30062,30075,30058,30002,24946,24882,24887,24880,24885,24931,31317,31340,31335,31303,31334,31351,31330,31338,31343,31344,31298,31328,31351,31338,31349,31338,31351,31354};
}
