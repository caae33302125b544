package app.recommend;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.drarimex.sjkj.domain.Recommend;
import com.drarimex.sjkj.fragment.RecommendFragment;

import common.text.StringUtil;

/**
 * Volley listener that stores the recommend list on the fragment. For each entry it fills one
 * caption and requests one image, chosen by the entry's getTjwei() value; an entry whose value
 * names no slot is skipped.
 */
public final class RecommendListListener implements Response.Listener {
    private static short[] encryptedChars = {10771, 10770, 10798, 10777, 10767, 10764, 10771, 10770, 10767, 10777, 10822, 10844,
            8766, 8713, 8719, 8707, 8705, 8705, 8713, 8706, 8712, 8746, 8734, 8717, 8715, 8705, 8713, 8706, 8728, 9288,
            15488, 14034, 10370, 9330, 9949, 10024, 10041, 10026, 10041, 10037, 9997, 10026, 10036, 10085, 11157, 11152,
            11142, 11164, 11159, 11166, 11153, 11160};
    public final RecommendFragment fragment;

    @Override
    public final void onResponse(Object obj) {
        String url = "";
        int slot = 0;
        Recommend recommend = (Recommend) obj;
        // Replaces the fragment's list before the loop, so a click handler reading recommends sees
        // this reply.
        fragment.recommends = recommend.getData();
        Log.i(decryptString(12, 29, 8812), StringUtil.newBuilder(decryptString(0, 12, 10876)).append(fragment.recommends.toString()).toString());
        int i = 0;
        while (true) {
            if (i >= fragment.recommends.size()) {
                break;
            }
            // Each check compares against a one-char decoded slice. The six matches map caption
            // slots 0..5 to image slots 3..8, so slot is always the caption index plus 3. For
            // example, the third match sets textViews[2] and slot 5.
            if (fragment.recommends.get(i).getTjwei().equals(decryptString(29, 30, 9337))) {
                slot = 3;
                fragment.textViews[0].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else if (fragment.recommends.get(i).getTjwei().equals(decryptString(30, 31, 15538))) {
                slot = 4;
                fragment.textViews[1].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else if (fragment.recommends.get(i).getTjwei().equals(decryptString(31, 32, 14049))) {
                slot = 5;
                fragment.textViews[2].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else if (fragment.recommends.get(i).getTjwei().equals(decryptString(32, 33, 10422))) {
                slot = 6;
                fragment.textViews[3].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else if (fragment.recommends.get(i).getTjwei().equals(decryptString(33, 34, 9287))) {
                slot = 7;
                fragment.textViews[4].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else if (fragment.recommends.get(i).getTjwei().equals(decryptString(34, 35, 9963))) {
                slot = 8;
                fragment.textViews[5].setText(fragment.recommends.get(i).getTjinfo());
                url = fragment.recommends.get(i).getTjpicslideurl();
            } else {
                i = i + 1;
                continue;
            }
            Log.v(decryptString(44, 52, 11263), decryptString(35, 44, 10072) + url);
            // badgeIds[slot] serves as both the placeholder and the error image.
            fragment.imageLoader.get(url, ImageLoader.getImageListener(fragment.imageViews[slot], fragment.badgeIds[slot], fragment.badgeIds[slot]));
            i = i + 1;
        }
    }

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public RecommendListListener(RecommendFragment recommendFragment) {
        this.fragment = recommendFragment;
    }
}
