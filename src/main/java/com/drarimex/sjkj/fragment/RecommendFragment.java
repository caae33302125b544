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

import arm.Loader;

import app.util.AppUtils;
import app.util.DataLoader;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cz.tv.R;
import com.drarimex.sjkj.domain.RecommendInfo;

import java.util.List;

/**
 * Lifecycle, click and focus handling are native methods bound when the class loads.
 */
public class RecommendFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public View rootView;
    public ImageLoader imageLoader;
    public RequestQueue requestQueue;
    public TextView[] textViews;
    public ImageView[] imageViews;
    public FrameLayout[] frameLayouts;
    public ImageView[] badgeViews;
    public int[] badgeIds;
    public List<RecommendInfo> recommends = null;
    public SharedPreferences preferences;
    public int selectedIndex;
    /**
     * Assigned 0 in the static block below.
     */
    public static final int initialIndex;
    /**
     * Handler() binds to the Looper of the thread that builds the fragment.
     */
    public ToastHandler handler = new ToastHandler();
    public DataLoader dataLoader;

    static {
        initialIndex = 0;
    }

    private static short[] $;

    private static native String $(int paramInt1, int paramInt2, int paramInt3);

    public final native void a(int paramInt, Intent paramIntent);

    public final native void b(String paramString, int paramInt, Intent paramIntent);

    private static native void native_special_clinit1();

    public native void onClick(View paramView);

    public native void onCreate(Bundle paramBundle);

    public native View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle);

    public native void onDestroy();

    public native void onDetach();

    public native void onFocusChange(View paramView, boolean paramBoolean);

    public native void onResume();

    public native void onStop();

    static {
        // Natives are registered before the native initializer runs, because calling an unbound
        // native method throws UnsatisfiedLinkError.
        Loader.registerNativesForClass(3);
        native_special_clinit1();
    }

    /**
     * On animation end, shows the badge at index; from index 3 up it also shows textViews[index -
     * 3], so text views sit three places behind badges.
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
            // textViews must hold at least badgeViews.length minus 3 entries, or the last indices
            // throw.
            if (index >= 3) {
                textViews[(index - 3)].setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Ignores its constructor argument and every callback.
     */
    public class NoOpAnimationListener implements Animation.AnimationListener {
        public NoOpAnimationListener(int paramint) {
        }

        public void onAnimationStart(Animation arg1) {
        }

        public void onAnimationEnd(Animation arg1) {
        }

        public void onAnimationRepeat(Animation arg1) {
        }
    }

    /**
     * Turns message codes 1 to 3 into throttled error toasts; any other code is ignored.
     */
    public class ToastHandler extends Handler {
        /**
         * Slices 0-10, 10-19 and 19-27 each hold one toast text with its own key.
         */
        private static short[] encoded = {-2024, 9929, 10444, 8726, 9288, 15336, -384, 11321, 837, 10859, 2889, 7525,
                2153, 3234, 3607, -491, 13843, 14801, 3326, 12896, 12906, 20115, -15032, 8957, 8734, 11439, 7200};

        private ToastHandler() {
        }

        // XOR-decodes the slice [start, end) of the encoded table with the given key
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (encoded[start + index] ^ key);
            }
            return new String(chars);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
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
