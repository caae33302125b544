/*
 * Starts playback from the details screen's play button. It first needs both episodeUrls and
 * playKey; if either is missing, it shows an error toast and stops. Otherwise it copies each
 * episode's title and url into VideoInfo objects. If any were copied, it opens VideoPlayerActivity
 * with the list and the album's fields; an empty list gives a second error toast. Unlike
 * EpisodeItemClickListener, it adds no start-index extra, and its extra keys come from this
 * class's own encodedChars slices.
 */
package app.vod;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import common.text.StringUtil;

import java.util.ArrayList;

public class PlayButtonClickListener implements View.OnClickListener {

    /**
     * Read on each click; the listener keeps no state of its own.
     */
    public final VodDetailsActivity activity;

    private static short[] encodedChars = new short[]{(short) -31889, (short) -31890, (short) -31882, (short) -31906, (short) -31886, (short) -31890, (short) -31884, (short) -31885, (short) -31902, (short) -31900, (short) -31940, (short) -31940, (short) -26911, (short) -26882, (short) -26893, (short) -26894, (short) -26888, (short) -26882, (short) -26887, (short) -26895, (short) -26888, (short) -25255, (short) -25260, (short) -25254, (short) -25267, (short) -25259, (short) -25240, (short) -25263, (short) -25253, (short) -31185, (short) -31178, (short) -31171, (short) -31187, (short) -31200, (short) -31191, (short) -31172, (short) -31544, (short) -31535, (short) -31526, (short) -31539, (short) -31542, (short) -31521, (short) -31542, (short) -31525, (short) -16760, (short) -16745, (short) -16742, (short) -16741, (short) -16751, (short) -16713, (short) -16742, (short) -17979, (short) -17970, (short) -17965, (short) -17953, (short) -17977, (short) -17982, (short) -17979, (short) -17984, (short) -27922, (short) -27913, (short) -27908, (short) -27914, (short) -27911, (short) -27915, (short) -27907, (short) -30456, (short) -30444, (short) -30450, (short) -30455, (short) -30440, (short) -30434, (short) -30414, (short) -30433, (short) -28604, (short) -28593, (short) -28595, (short) -28607, (short) -28599, (short) -28594, (short) -8204, (short) -13824, (short) 2426, (short) 31500, (short) -5972, (short) -7420, (short) -6541, (short) -10691, (short) -7811, (short) -6301, (short) -5475, (short) 31489, (short) 4090, (short) -10742, (short) -6289, (short) -10885, (short) -8306, (short) -5475, (short) -19441, (short) -6954, (short) -3806, (short) 12888, (short) 16430, (short) -8068, (short) -4766, (short) -8098, (short) 14057, (short) -11378, (short) -10202, (short) -9633, (short) -9151, (short) -11841, (short) -28883};

    // Decodes a slice of encodedChars by XOR with the given key.
    public static String decode(int i, int i2, int i3) {
        // Length is i2 - i, so decode(12, 21, k) gives 9 chars from indices 12 to 20. Each short
        // is XORed with the key and narrowed to 16 bits by the char cast. Bounds outside the array
        // throw.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public PlayButtonClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList arrayList = new ArrayList();
        StringUtil.newBuilder(decode(0, 12, -31999)).append(this.activity.episodeUrls).toString();
        // Both episodeUrls and playKey are required. If either is null, an error toast is shown
        // and nothing starts.
        if (activity.episodeUrls == null || activity.playKey == null) {
            AppUtils.showToastThrottled(activity.context, decode(99, 113, -16593), R.drawable.toast_err);
            return;
        }
        VideoInfo videoInfo;
        // The copy keeps list order, so entry i of the player list matches entry i of episodeUrls.
        for (int i = 0; i < this.activity.episodeUrls.size(); i++) {
            videoInfo = new VideoInfo();
            videoInfo.title = this.activity.episodeUrls.get(i).getTitle();
            videoInfo.url = this.activity.episodeUrls.get(i).getUrl();
            arrayList.add(videoInfo);
        }
        // An empty but non-null episodeUrls reaches the toast at the end, not the null branch
        // above.
        if (arrayList.size() > 0) {
            Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
            // The episode list goes in as a parcelable list extra; the other extras are the
            // activity's album fields, passed as they are, nulls included.
            intent.putParcelableArrayListExtra(decode(12, 21, -26985), arrayList);
            intent.putExtra(decode(21, 29, -25288), this.activity.albumPic);
            intent.putExtra(decode(29, 36, -31143), this.activity.contentType);
            intent.putExtra(decode(36, 44, -31554), this.activity.albumState);
            intent.putExtra(decode(44, 51, -16642), this.activity.albumKey);
            intent.putExtra(decode(51, 59, -18005), this.activity.detailUrl);
            intent.putExtra(decode(59, 66, -28008), this.activity.albumTitle);
            intent.putExtra(decode(66, 74, -30341), this.activity.playKey);
            intent.putExtra(decode(74, 80, -28640), this.activity.sourceName);
            this.activity.startActivity(intent);
            // Swaps the default transition for the platform fade animations; it must come right
            // after startActivity.
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // This toast uses a different decoded slice from the null-case toast, so the two failures
        // show different text.
        AppUtils.showToastThrottled(activity.context, decode(80, 99, -31731), R.drawable.toast_err);
    }
}
