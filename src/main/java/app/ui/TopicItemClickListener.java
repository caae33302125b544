/*
 * Opens VodDetailsActivity for the tapped topic entry and passes three string extras in a Bundle:
 * the activity's typeId, a fixed decoded value and the entry's next link.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private static short[] encoded = { -21583, -21592, -21597, -21581, -21570, -21577, -21598, -31526, -31549, -31544, -31521, -31528, -31539, -31528, -31543, -9578, 3101, -21174, -21183, -21156, -21168, -21176, -21171, -21174, -21169 };

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final TopicActivity activity;

    public TopicItemClickListener(TopicActivity topicActivity) {
        this.activity = topicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes vodItems directly, so the list must be in the same order as the
        // adapter's items; an out-of-range position throws.
        VodDataInfo vodDataInfo = this.activity.vodItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(decode(0, 7, -21561), this.activity.typeId);
        // This value is the same on every click, unlike the other two extras.
        bundle.putString(decode(7, 15, -31572), decode(15, 17, -27515));
        bundle.putString(decode(17, 25, -21212), vodDataInfo.getNextlink());
        // openPage receives the target class and the bundle; how the screen is started is up to
        // TopicActivity.
        this.activity.openPage(VodDetailsActivity.class, bundle);
    }
}
