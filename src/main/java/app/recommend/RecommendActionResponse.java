/*
 * Volley listener that reads a status code from a JSON string reply and acts on the owning
 * RecommendFragment. On 200 it opens a screen chosen by the fragment's selectedIndex: a
 * VodDetailsActivity built from the recommend entry at requestCode, the intent given to the
 * constructor, or EmpowerActivity. On 127 it signals the fragment's handler and clears three
 * stored preference strings.
 */
package app.recommend;

import android.content.Intent;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.fragment.RecommendFragment;
import com.drarimex.sjkj.vod.VodDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendActionResponse implements Response.Listener {
    private static short[] encryptedChars = {4821, 4825, 4818, 4819, 8690, 8697, 8676, 8680, 8688, 8693, 8690, 8695, 11284, 11277,
            11270, 11281, 11286, 11267, 11286, 11271, 4158, 4135, 4140, 4156, 4145, 4152, 4141, 11131, 11133, 11115,
            11132, 11072, 11119, 11107, 11115, 12807, 12822, 12804, 12804, 12832, 12824, 12805, 12819, 4556, 4548, 4550,
            4545, 4553, 4544};
    public final RecommendFragment fragment;
    public final Intent intent;
    public final int requestCode;

    @Override
    public final void onResponse(Object obj) {
        RecommendFragment fragment = this.fragment;
        int requestCode = this.requestCode;
        Intent intent = this.intent;
        // The cast assumes the request delivers the body as a String; any other type throws
        // ClassCastException.
        String response = (String) obj;
        fragment.getClass();
        try {
            // optInt yields 0 when the key is missing or not numeric, so such a reply matches
            // neither branch and nothing happens.
            int optInt = new JSONObject(response).optInt(decryptString(0, 4, 4790));
            if (optInt == 200) {
                int mode = fragment.selectedIndex;
                if (mode == 1) {
                    // With -1 the intent passed to the constructor is started as is; any other
                    // value indexes fragment.recommends and must be within that list.
                    if (requestCode != -1) {
                        intent = new Intent();
                        intent.setClass(fragment.getActivity(), VodDetailsActivity.class);
                        intent.putExtra(decryptString(4, 12, 8604), fragment.recommends.get(requestCode).getTjurl());
                        intent.putExtra(decryptString(12, 20, 11362), fragment.recommends.get(requestCode).getState());
                        intent.putExtra(decryptString(20, 27, 4168), fragment.recommends.get(requestCode).getTjtype().toUpperCase());
                    }
                    fragment.startActivity(intent);
                } else if (mode == 0) {
                    fragment.handler.sendEmptyMessage(2);
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), EmpowerActivity.class));
                } else {
                    // Any selectedIndex other than 0 or 1 ends here, skipping the transition call
                    // below.
                    return;
                }
                fragment.getActivity().overridePendingTransition(17432576, 17432577);
            } else if (optInt == 127) {
                fragment.handler.sendEmptyMessage(3);
                // Putting null removes each key from SharedPreferences; commit writes
                // synchronously.
                fragment.preferences.edit().putString(decryptString(27, 35, 11022), null).putString(decryptString(35, 43, 12919), null).putString(decryptString(43, 49, 4527), null).commit();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; no message is sent and no screen opens.
            e.printStackTrace();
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

    public RecommendActionResponse(RecommendFragment recommendFragment, int requestCode, Intent intent) {
        this.fragment = recommendFragment;
        this.requestCode = requestCode;
        this.intent = intent;
    }
}
