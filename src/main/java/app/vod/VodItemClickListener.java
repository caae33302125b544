/*
 * Handles taps on VodTypeActivity's video list. When a saved preference value exists, the tap is
 * passed to the activity's b with the tapped position. Otherwise an error toast is shown and
 * UserActivity is opened with a fade.
 */
package app.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz.tv.R;
import com.drarimex.sjkj.UserActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

import app.util.AppUtils;

/**
 * 视频列表的单元点击监听，未保存用户信息时提示并进入用户页面
 */
public final class VodItemClickListener implements AdapterView.OnItemClickListener {
    // 异或编码的字符串数据
    private static short[] encoded = {-28459, -28461, -28475, -28462, -28434, -28479, -28467, -28475, 8480, -1121, -9044,
            -2686, 10225, -1760};
    public final VodTypeActivity activity;

    public VodItemClickListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only presence is checked: any non-null stored string lets the tap through, and a missing
        // key yields null.
        String savedValue = activity.preferences.getString(decode(0, 8, -28512), null);
        if (savedValue != null) {
            activity.b(position);
        } else {
            AppUtils.showToastThrottled(activity, decode(8, 14, -21801), R.drawable.toast_err);
            // No flags are set on the intent, and this activity is not finished, so it stays
            // beneath UserActivity.
            Intent intent = new Intent(activity, UserActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    // 按区间异或还原字符串
    private static String decode(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            result[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(result);
    }
}
