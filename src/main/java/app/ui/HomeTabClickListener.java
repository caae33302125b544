/*
 * Opens the video category page for the home-screen tab that was clicked. Each known tab id maps
 * to a fixed category string. That string goes into a Bundle under one shared key and reaches
 * VodTypeActivity through the activity's openPage. Clicks on views with other ids are ignored.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

public class HomeTabClickListener implements View.OnClickListener {
    /**
     * Holds the shared bundle key (indices 0 to 4) and then one category string per tab; each
     * range is decoded with its own XOR key.
     */
    private static short[] encodedChars = {-25837, -25826, -25833, -25854, -26862, -26860, -26861, -26863, -26857, -26869, -26874, -26850, -31551, -31549, -31547, -31527, -31532, -31540, -30246, -30248, -30243, -30266, -30271, -30247, -30788, -30786, -30809, -30792, -30796, -32050, -32053, -32044, -32057, -29283, -29287, -29308, -29293, -29289, -29288, -29310, -29312, -29306, -29286, -29289, -29297, -26578, -26590, -26592, -26588, -26578, -30613, -30622, -30600, -30593, -30618};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    public final HomeActivity activity;

    public HomeTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Bundle bundle;
        String keyword;
        // The branches differ only in the index range and key of the category string, so adding a
        // tab means adding a case with a new range in the table.
        switch (view.getId()) {
            case R.id.rb_bm_4k:
                bundle = new Bundle();
                keyword = decodeString(50, 55, -30675);
                // All cases use the same key, so VodTypeActivity needs to read only one extra.
                bundle.putString(decodeString(0, 4, -25785), keyword);
                // A new Bundle is built for each click, so no value from an earlier tab carries
                // over.
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_comic:
                bundle = new Bundle();
                keyword = decodeString(45, 50, -26515);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_korean_tv:
                bundle = new Bundle();
                keyword = decodeString(33, 45, -29226);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_live:
                bundle = new Bundle();
                keyword = decodeString(29, 33, -32126);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_movice:
                bundle = new Bundle();
                keyword = decodeString(24, 29, -30735);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_tv_show:
                bundle = new Bundle();
                keyword = decodeString(18, 24, -30322);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_tvplay:
                bundle = new Bundle();
                keyword = decodeString(12, 18, -31595);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            case R.id.rb_bm_us_tv:
                bundle = new Bundle();
                // The tab ranges in the table run from the end backwards: this case uses 4 to 12,
                // while rb_bm_4k uses the last range, 50 to 55.
                keyword = decodeString(4, 12, -26809);
                bundle.putString(decodeString(0, 4, -25785), keyword);
                this.activity.openPage(VodTypeActivity.class, bundle);
                return;
            // Other ids fall through here with no page change.
            default:
                return;
        }
    }
}
