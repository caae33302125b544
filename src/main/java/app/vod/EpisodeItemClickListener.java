/*
 * Handles a click on an episode row for the VodDetailsActivity it holds. It copies each of the
 * activity's episode entries into a new VideoInfo, and if the list is not empty it starts
 * VideoPlayerActivity. The intent carries that list, the album fields and a start index, and the
 * screens fade between each other. An empty list gives a throttled error toast instead. Every
 * extra key and the toast text come from decode, which rebuilds strings from slices of
 * encodedChars.
 */
package app.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.util.ArrayList;

public final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Fields are read when each click happens, not when the listener is built, so later changes to
     * the activity's episode list or album data are picked up.
     */
    public final VodDetailsActivity activity;

    private static short[] encodedChars = new short[]{(short) -21755, (short) -21734, (short) -21737, (short) -21738, (short) -21732, (short) -21734, (short) -21731, (short) -21739, (short) -21732, (short) -27612, (short) -27607, (short) -27609, (short) -27600, (short) -27608, (short) -27627, (short) -27604, (short) -27610, (short) -30985, (short) -30994, (short) -31003, (short) -30987, (short) -30984, (short) -30991, (short) -31004, (short) -31268, (short) -31291, (short) -31282, (short) -31271, (short) -31266, (short) -31285, (short) -31266, (short) -31281, (short) -30278, (short) -30287, (short) -30292, (short) -30304, (short) -30280, (short) -30275, (short) -30278, (short) -30273, (short) -30853, (short) -30876, (short) -30871, (short) -30872, (short) -30878, (short) -30908, (short) -30871, (short) -20581, (short) -20606, (short) -20599, (short) -20605, (short) -20596, (short) -20608, (short) -20600, (short) -30017, (short) -30045, (short) -30023, (short) -30018, (short) -30033, (short) -30039, (short) -30075, (short) -30040, (short) -21654, (short) -21663, (short) -21661, (short) -21649, (short) -21657, (short) -21664, (short) -29316, (short) -29344, (short) -29331, (short) -29323, (short) -29371, (short) -29342, (short) -29336, (short) -29335, (short) -29324, (short) -10669, (short) -15449, (short) 221, (short) 29355, (short) -7925, (short) -5469, (short) -4140, (short) -8294, (short) -5926, (short) -4412, (short) -7366, (short) 29350, (short) 1629, (short) -8275, (short) -4408, (short) -8996, (short) -10711, (short) -7366, (short) -16984};

    // Decodes a slice of encodedChars by XOR with the given key.
    public static String decode(int i, int i2, int i3) {
        // The output has i2 - i chars, taken from encodedChars[i] up to encodedChars[i2 - 1];
        // decode(0, 9, k) reads indices 0 to 8. Each short is sign-extended, XORed with the int
        // key and cut to its low 16 bits by the char cast. If i2 < i, the array size is negative
        // and the call throws; if i2 runs past the array, the read throws.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public EpisodeItemClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A new list is built on every click, so each intent gets its own copy of the current
        // entries.
        ArrayList arrayList = new ArrayList();
        // episodeUrls must be non-null here, because this path reads its size without a null
        // check.
        for (int i2 = 0; i2 < activity.episodeUrls.size(); i2++) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.title = activity.episodeUrls.get(i2).getTitle();
            videoInfo.url = activity.episodeUrls.get(i2).getUrl();
            arrayList.add(videoInfo);
        }
        // An empty list means there is nothing to play, so the code falls through to the error
        // toast.
        if (arrayList.size() > 0) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra(decode(0, 9, -21645), arrayList);
            intent.putExtra(decode(9, 17, -27579), activity.albumPic);
            intent.putExtra(decode(17, 24, -31103), activity.contentType);
            intent.putExtra(decode(24, 32, -31318), activity.albumState);
            intent.putExtra(decode(32, 40, -30252), activity.detailUrl);
            intent.putExtra(decode(40, 47, -30963), activity.albumKey);
            intent.putExtra(decode(47, 54, -20499), activity.albumTitle);
            intent.putExtra(decode(54, 62, -30004), activity.playKey);
            intent.putExtra(decode(62, 68, -21746), activity.sourceName);
            // Episodes are paged ten per page.
            intent.putExtra(decode(68, 77, -29428), (activity.selectedIndex * 10) + position);
            activity.startActivity(intent);
            // Replaces the default transition with the platform fade pair; it has to follow
            // startActivity to affect that launch.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // Reached only when episodeUrls is non-null but empty.
        AppUtils.showToastThrottled(activity.context, decode(77, 96, -29270), R.drawable.toast_err);
    }
}
