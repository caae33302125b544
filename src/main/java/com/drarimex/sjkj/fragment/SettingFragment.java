/*
 * Builds a settings screen of four icons, each of which opens its own activity when clicked. When
 * an icon gains focus, it is scaled up and the host activity's flying focus frame moves over it.
 * The view is inflated once and cached in rootView. The parallel arrays layouts, icons and
 * backgrounds share an index from 0 to 3, which the focus and click handlers derive from the view
 * id. homeActivity, screenWidth and screenHeight are inherited from BaseFragment. On detach, a
 * Fragment field whose name is built by decrypt is cleared through reflection.
 */
package com.drarimex.sjkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.base.listener.FocusAnimationListener;
import app.common.base.anim.ScaleAnimationHelper;

import com.cz.tv.R;
import com.drarimex.sjkj.AboutActivity;
import com.drarimex.sjkj.ClearActivity;
import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.SettingPlayActivity;

import java.lang.reflect.Field;

//设置
public class SettingFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Parallel arrays: index 0 is play, 1 is clean, 2 is other and 3 is about. This matches the
     * ids that onFocusChange maps to indices.
     */
    public FrameLayout[] layouts;
    public ImageView[] icons;
    public ImageView[] backgrounds;
    /**
     * One shared scaler whose from, to and duration values are overwritten before every
     * createAnimation call, so both focus branches must set all five values.
     */
    public ScaleAnimationHelper scaler;
    /**
     * Cached inflated view, so the views are looked up and the listeners attached only on the
     * first onCreateView.
     */
    public View rootView;

    /**
     * Encoded characters that decrypt turns into a string by XOR with a factor.
     */
    private static short[] encodedChars = new short[]{-1427, -1469, -1432, -1431, -1428, -1436, -1466, -1422, -1439, -1433, -1427, -1435, -1426, -1420, -1459, -1439, -1426, -1439, -1433, -1435, -1422};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_setting, container, false);
            layouts = new FrameLayout[4];
            icons = new ImageView[4];
            backgrounds = new ImageView[4];
            scaler = new ScaleAnimationHelper();
            layouts[0] = (FrameLayout) rootView.findViewById(R.id.setting_fl_re_1);
            layouts[1] = (FrameLayout) rootView.findViewById(R.id.setting_fl_re_2);
            layouts[2] = (FrameLayout) rootView.findViewById(R.id.setting_fl_re_4);
            layouts[3] = (FrameLayout) rootView.findViewById(R.id.setting_fl_re_6);
            icons[0] = (ImageView) rootView.findViewById(R.id.setting_iv_play);
            icons[1] = (ImageView) rootView.findViewById(R.id.setting_iv_clean);
            icons[2] = (ImageView) rootView.findViewById(R.id.setting_iv_other);
            icons[3] = (ImageView) rootView.findViewById(R.id.setting_iv_about);
            backgrounds[0] = (ImageView) rootView.findViewById(R.id.setting_bg_1);
            backgrounds[1] = (ImageView) rootView.findViewById(R.id.setting_bg_2);
            backgrounds[2] = (ImageView) rootView.findViewById(R.id.setting_bg_4);
            backgrounds[3] = (ImageView) rootView.findViewById(R.id.setting_bg_6);
            // All highlight backgrounds start hidden. Each icon routes its clicks and focus
            // changes to this fragment.
            for (int i = 0; i < icons.length; i++) {
                backgrounds[i].setVisibility(View.GONE);
                icons[i].setOnClickListener(this);
                icons[i].setOnFocusChangeListener(this);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Maps the focused icon's id to its array index.
        int i = -1;
        switch (v.getId()) {
            case R.id.setting_iv_play:
                i = 0;
                break;
            case R.id.setting_iv_clean:
                i = 1;
                break;
            case R.id.setting_iv_other:
                i = 2;
                break;
            case R.id.setting_iv_about:
                i = 3;
                break;
        }
        if (hasFocus) {
            // Brings the tile to the front so the icon, grown to 1.1x over 200 ms, draws above its
            // neighbours.
            layouts[i].bringToFront();
            scaler.fromX = 1.0f;
            scaler.fromY = 1.0f;
            scaler.toX = 1.1f;
            scaler.toY = 1.1f;
            scaler.duration = 200L;
            Animation animation = scaler.createAnimation();
            animation.setAnimationListener(new FocusAnimationListener(this, i));
            icons[i].startAnimation(animation);
            if (homeActivity.flyingView != null) {
                homeActivity.flyingView.setVisibility(View.VISIBLE);
            }
            // The screen location only seeds x and y. For indices 0 to 3, both values are then
            // replaced by the fixed positions below.
            int location[] = new int[2];
            icons[i].getLocationOnScreen(location);
            int width = icons[i].getWidth();
            int height = icons[i].getHeight();
            int x = location[0];
            int y = location[1];
            int w, h;
            // fixed focus frame positions for large and small screens
            if (screenHeight > 1000 && screenWidth > 1000) {
                switch (i) {
                    case 0:
                        x = 475;
                        break;
                    case 1:
                        x = 767;
                        break;
                    case 2:
                        x = 1060;
                        break;
                    case 3:
                        x = 1352;
                        break;
                }
                w = width + 23;
                h = height + 23;
                y = 340;
            } else {
                switch (i) {
                    case 0:
                        x = 295;
                        break;
                    case 1:
                        x = 490;
                        break;
                    case 2:
                        x = 685;
                        break;
                    case 3:
                        x = 880;
                        break;
                }
                w = width + 15;
                h = height + 15;
                y = 205;
            }
            homeActivity.animateFlyingView(w, h, x, y);
        } else {
            // On focus loss, the scale reverses from 1.1 back to 1.0 and the highlight background
            // is hidden.
            scaler.fromX = 1.1f;
            scaler.fromY = 1.1f;
            scaler.toX = 1.0f;
            scaler.toY = 1.0f;
            scaler.duration = 200L;
            Animation animation = scaler.createAnimation();
            backgrounds[i].setVisibility(View.GONE);
            icons[i].startAnimation(animation);
        }
    }

    /**
     * XORs each short in encodedChars from start up to, but not including, end with factor,
     * keeping the low 16 bits as a char. The result has end minus start characters, and end must
     * not exceed the array length.
     */
    private static String decrypt(int start, int end, int factor) {
        char[] q = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            q[i] = (char) (encodedChars[start + i] ^ factor);
        }
        return new String(q);
    }

    @Override
    public void onClick(View v) {
        // One intent, whose target activity is chosen by the clicked id. An unmatched id starts
        // nothing, but the fade transition below is still applied.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.setting_iv_play:
                intent.setClass(getActivity(), SettingPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_clean:
                intent.setClass(getActivity(), ClearActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_other:
                intent.setClass(getActivity(), OtherActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_about:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
        homeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets a private Fragment field, named by the decrypted string, to null on this
            // instance. A lookup or access failure is rethrown unchecked.
            Field field = Fragment.class
                    .getDeclaredField(decrypt(0, 21, -1536));
            field.setAccessible(true);
            field.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
