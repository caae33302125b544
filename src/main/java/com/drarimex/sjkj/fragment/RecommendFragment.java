/*
 * Shows nine image tiles, three fixed and six meant for server entries, and turns each tile click
 * into a server check before a screen opens. A click finds the tile's index in imageViews. Fixed
 * tiles map to a fixed screen; other tiles are matched by caption text to an entry in recommends
 * and opened by its type, or passed on by list index. Every opening goes through a, which fetches
 * the server time, and then b, which posts the payload through an AuthRequest. Every request is
 * tagged with the fragment so onDestroy can cancel it.
 */
package com.drarimex.sjkj.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.content.res.Resources;

import arm.Loader;

import app.common.base.anim.ScaleAnimationHelper;
import app.net.VolleyHelper;
import app.net.VolleyHelper.CryptoUtil;
import app.recommend.RecommendActionResponse;
import app.recommend.RecommendListListener;
import app.recommend.RecommendRequest;
import app.util.AppUtils;
import app.util.DataLoader;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.AppManageActivity;
import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.SettingActActvity;
import com.drarimex.sjkj.SettingRemoteActivity;
import com.drarimex.sjkj.SettingWallpaperActivity;
import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.TvStationActivity;
import com.drarimex.sjkj.dao.bean.TVSCollect;
import com.drarimex.sjkj.domain.Recommend;
import com.drarimex.sjkj.domain.RecommendInfo;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvlive.TVLivePlayer;

import app.db.DbManager;
import app.ui.TvStationItemClickListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommend page: three fixed tiles and six from the server's list. Lifecycle, click and focus
 * handling were native methods; they have Java bodies now.
 */
public class RecommendFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public View rootView;
    public ImageLoader imageLoader;
    public RequestQueue requestQueue;
    /**
     * Six captions, where textViews[k] belongs to tile k + 3.
     */
    public TextView[] textViews;
    public ImageView[] imageViews;
    public FrameLayout[] frameLayouts;
    public ImageView[] badgeViews;
    /**
     * Drawable ids looked up by name for each tile; getIdentifier gives 0 where no drawable has
     * that name.
     */
    public int[] badgeIds;
    /**
     * Stays null until something sets it; while it is null, onClick ignores clicks on tiles 3..8.
     */
    public List<RecommendInfo> recommends = null;
    public SharedPreferences preferences;
    public int selectedIndex;
    public static final int initialIndex;
    /**
     * Handler's no-argument constructor binds it to the Looper of the thread that creates the
     * fragment, so the toasts run on that thread.
     */
    public ToastHandler handler = new ToastHandler();
    public DataLoader dataLoader;

    static {
        initialIndex = 0;
    }

    private static short[] $;

    private static String $(int paramInt1, int paramInt2, int paramInt3) {
        return "";
    }

    /** The three fixed tiles' screens; tiles 3..8 show the server's recommendations. */
    private static final Class<?>[] FIXED_SCREENS = {TVLivePlayer.class, TVBackActivity.class, HistoryActivity.class};

    /** Screens a server entry opens by its tjtype; entries of other types are videos. */
    private static final Map<String, Class<?>> ENTRY_SCREENS = new HashMap<>();

    static {
        // Keys are compared exactly with getTjtype; an unknown or null type finds nothing, and
        // onClick then treats the entry as a video.
        ENTRY_SCREENS.put("topic", TopicActivity.class);
        ENTRY_SCREENS.put("station", TvStationActivity.class);
        ENTRY_SCREENS.put("wallpaper", SettingWallpaperActivity.class);
        ENTRY_SCREENS.put("remote", SettingRemoteActivity.class);
        ENTRY_SCREENS.put("apps", AppManageActivity.class);
        ENTRY_SCREENS.put("settings", SettingActActvity.class);
    }

    /**
     * Checks with the server before opening the screen: requestCode is the index in recommends, or
     * -1 for the given intent. The licence keys were among the lost native strings, so no stored
     * licence is found: selectedIndex 0 (the reply then leads to activation).
     */
    public final void a(int paramInt, Intent paramIntent) {
        selectedIndex = 0;
        // With no network no request is sent, and message 1 shows the error toast instead.
        if (!AppUtils.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(1);
            return;
        }
        // b needs the time, so it runs only from this reply; trimming keeps surrounding whitespace
        // out of the payload.
        StringRequest timeRequest = new StringRequest(Api.getTimeUrl(), time -> b(time.trim(), paramInt, paramIntent),
                error -> handler.sendEmptyMessage(1));
        // The tag lets onDestroy's cancelAll drop this request.
        timeRequest.setTag(this);
        requestQueue.add(timeRequest);
    }

    /** Sends the check, encrypted and signed, with the server's time; RecommendActionResponse acts on the reply. */
    public final void b(String paramString, int paramInt, Intent paramIntent) {
        // Example: with selectedIndex 0 and time 12345 the payload is licence=0&time=12345, and
        // that same string is both encrypted with the RC4 key and signed.
        String payload = "licence=" + selectedIndex + "&time=" + paramString;
        // The encrypted text and the signature become AuthRequest's first and second posted
        // values; the reply goes to RecommendActionResponse with the same request code and intent.
        AuthRequest request = new AuthRequest(this, Request.Method.POST, Api.getMotionUrl("recommend"),
                new RecommendActionResponse(this, paramInt, paramIntent), error -> handler.sendEmptyMessage(1),
                CryptoUtil.encrypt(payload, Api.getRC4Key()), CryptoUtil.sign(payload));
        request.setTag(this);
        requestQueue.add(request);
    }

    private static void native_special_clinit1() {
    }

    public void onClick(View view) {
        // Views do not override equals, so indexOf matches by identity; a view not in the array
        // gives -1 and falls through both branches.
        int tile = Arrays.asList(imageViews).indexOf(view);
        // Tiles 0–2 map to FIXED_SCREENS in order and always open with request code -1.
        if (tile >= 0 && tile < 3) {
            a(-1, new Intent(getActivity(), FIXED_SCREENS[tile]));
        } else if (tile >= 3 && recommends != null) {
            // The entry shown on the tile is the one whose caption it shows.
            CharSequence caption = textViews[tile - 3].getText();
            // The first entry whose tjinfo equals the caption is used; if none matches, the click
            // does nothing.
            for (int i = 0; i < recommends.size(); i++) {
                RecommendInfo info = recommends.get(i);
                // A null tjinfo never matches, since equals(null) is false.
                if (caption.toString().equals(info.getTjinfo())) {
                    Class<?> screen = ENTRY_SCREENS.get(info.getTjtype());
                    if (screen == null) {
                        // Example: entry 4 with an unmapped type calls a(4, null), which passes
                        // the list index instead of an intent.
                        a(i, null);
                        return;
                    }
                    // The extras the screen reads, named by the screen's own decode calls.
                    Intent intent = new Intent(getActivity(), screen);
                    // Only TopicActivity and TvStationActivity get extras; the other mapped
                    // screens open with a bare intent.
                    if (screen == TopicActivity.class) {
                        intent.putExtra(AppUtils.hidden(TopicActivity.class, null, "decode", 0, 4, 31268), info.getTjtype());
                        intent.putExtra(AppUtils.hidden(TopicActivity.class, null, "decode", 4, 12, 26043), info.getTjinfo());
                        intent.putExtra(AppUtils.hidden(TopicActivity.class, null, "decode", 12, 18, 32013), info.getTjpicslideurl());
                        intent.putExtra(AppUtils.hidden(TopicActivity.class, null, "decode", 18, 25, 30977), info.getTjurl());
                    } else if (screen == TvStationActivity.class) {
                        // This extra holds the tile index, 3..8 here, and not the list index.
                        intent.putExtra(AppUtils.hidden(TvStationItemClickListener.class, null, "decode", 0, 5, -28052), tile);
                        // findAll loads every saved row, and anyMatch stops at the first one whose
                        // tvindex equals the tile.
                        intent.putExtra(AppUtils.hidden(TvStationItemClickListener.class, null, "decode", 5, 13, -30093),
                                DbManager.getInstance(getActivity()).finalDb.findAll(TVSCollect.class).stream().anyMatch(saved -> saved.getTvindex() == tile));
                    }
                    a(-1, intent);
                    return;
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate has set homeActivity, so the fragment uses the host's own
        // preferences object.
        preferences = homeActivity.preferences;
        // Each fragment instance owns its own queue; onResume starts it and onStop stops it.
        requestQueue = Volley.newRequestQueue(context, new HurlStack());
        imageLoader = VolleyHelper.instance.getImageLoader();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built earlier is reused after it is removed from its old parent, since a view can
        // have only one parent; reuse sends no new list request.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.layout_recommend, container, false);
        Resources res = getResources();
        String pkg = context.getPackageName();
        frameLayouts = new FrameLayout[9];
        imageViews = new ImageView[9];
        badgeViews = new ImageView[9];
        badgeIds = new int[9];
        textViews = new TextView[6];
        // The layout must hold all nine frames, images and badges with these names, or the calls
        // below throw NullPointerException.
        for (int i = 0; i < 9; i++) {
            frameLayouts[i] = (FrameLayout) rootView.findViewById(res.getIdentifier("recommend_fl_" + i, "id", pkg));
            imageViews[i] = (ImageView) rootView.findViewById(res.getIdentifier("recommend_iv_" + i, "id", pkg));
            badgeViews[i] = (ImageView) rootView.findViewById(res.getIdentifier("recommend_badge_" + i, "id", pkg));
            badgeIds[i] = res.getIdentifier("recommend_default_" + i, "drawable", pkg);
            // Badges and captions start hidden; gaining focus shows them once the grow animation
            // ends.
            badgeViews[i].setVisibility(View.GONE);
            imageViews[i].setOnClickListener(this);
            imageViews[i].setOnFocusChangeListener(this);
            if (i >= 3) {
                textViews[i - 3] = (TextView) rootView.findViewById(res.getIdentifier("recommend_tv_" + i, "id", pkg));
                textViews[i - 3].setVisibility(View.GONE);
            }
        }
        // The list request runs only when the view is first built; an error shows toast message 1.
        RecommendRequest request = new RecommendRequest(this, Request.Method.GET, Api.getTopUrl(), Recommend.class,
                new RecommendListListener(this), error -> handler.sendEmptyMessage(1));
        request.setTag(this);
        requestQueue.add(request);
        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        // This also cancels pending checks from a and b, since they carry the same tag.
        requestQueue.cancelAll(this);
        // Removes queued toast messages so none is shown after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void onDetach() {
        super.onDetach();
    }

    /** A focused tile grows and shows its badge and caption; the focus frame flies to it. */
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the nine tile views listen for focus, so i is 0..8 here.
        int i = Arrays.asList(imageViews).indexOf(view);
        ScaleAnimationHelper scaler = new ScaleAnimationHelper();
        scaler.duration = 200L;
        // Gaining focus scales from 1.0 to 1.1 over 200 ms; losing focus scales back from 1.1 to
        // 1.0.
        scaler.fromX = scaler.fromY = hasFocus ? 1.0f : 1.1f;
        scaler.toX = scaler.toY = hasFocus ? 1.1f : 1.0f;
        Animation animation = scaler.createAnimation();
        if (hasFocus) {
            // Bringing the frame to the front keeps the grown tile above its neighbours.
            frameLayouts[i].bringToFront();
            animation.setAnimationListener(new VisibilityAnimationListener(i));
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Example: a 200×100 tile becomes 220×110; integer division truncates, so a width of
            // 105 gives 115.
            int width = view.getWidth() * 11 / 10;
            int height = view.getHeight() * 11 / 10;
            if (homeActivity.flyingView != null) {
                // The frame scales about its centre, so its left/top are set that far off the tile's.
                homeActivity.flyingView.setVisibility(View.VISIBLE);
                // Example: a tile at x 300 and 200 wide grows to 220, and a frame 240 wide gets
                // left 300 - 10 - 10 = 280.
                homeActivity.animateFlyingView(width, height,
                        location[0] - (width - view.getWidth()) / 2f - (homeActivity.flyingView.getWidth() - width) / 2f,
                        location[1] - (height - view.getHeight()) / 2f - (homeActivity.flyingView.getHeight() - height) / 2f);
            }
        } else {
            // On focus loss the badge and caption are hidden at once rather than after the shrink,
            // and the listener does nothing.
            animation.setAnimationListener(new NoOpAnimationListener(i));
            badgeViews[i].setVisibility(View.GONE);
            if (i >= 3) {
                textViews[i - 3].setVisibility(View.GONE);
            }
        }
        // The listener is set before the start, so the end callback fires for this run.
        view.startAnimation(animation);
    }

    public void onResume() {
        super.onResume();
        // While the queue is stopped, requests added to it wait until it starts here.
        requestQueue.start();
    }

    public void onStop() {
        super.onStop();
        requestQueue.stop();
    }

    static {
        Loader.registerNativesForClass(3);
        native_special_clinit1();
    }

    /**
     * When the grow ends, shows the badge for the focused tile and, for tiles 3..8, its caption
     * too.
     */
    public class VisibilityAnimationListener implements Animation.AnimationListener {
        public int index;

        public VisibilityAnimationListener(int index) {
            this.index = index;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            badgeViews[index].setVisibility(View.VISIBLE);
            if (index >= 3) {
                textViews[(index - 3)].setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    public class NoOpAnimationListener implements Animation.AnimationListener {
        public NoOpAnimationListener(int index) {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Turns message codes 1, 2 and 3 into throttled error toasts with the toast_err icon, and
     * ignores any other code.
     */
    public class ToastHandler extends Handler {
        private static short[] encoded = {-2024, 9929, 10444, 8726, 9288, 15336, -384, 11321, 837, 10859, 2889, 7525,
                2153, 3234, 3607, -491, 13843, 14801, 3326, 12896, 12906, 20115, -15032, 8957, 8734, 11439, 7200};

        private ToastHandler() {
        }

        // XOR-decodes the slice [start, end) of the encoded table with the given key
        private static String decode(int start, int end, int key) {
            // Uses this class's own encoded table, not the fragment's.
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Code 1 is the message that every network failure path in this class sends.
                    AppUtils.showToastThrottled(getActivity(), decode(19, 27, 20159), R.drawable.toast_err);
                    break;
                case 2:
                    AppUtils.showToastThrottled(getActivity(), decode(10, 19, 27617), R.drawable.toast_err);
                    break;
                case 3:
                    AppUtils.showToastThrottled(getActivity(), decode(0, 10, 30014), R.drawable.toast_err);
            }
        }
    }

}
