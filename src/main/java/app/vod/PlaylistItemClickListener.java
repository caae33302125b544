/*
 * Opens VideoPlayerActivity from a playlist entry. It uses the same checks and list copy as the
 * play button, and also passes the saved play index and collection time from currentAlbum. A
 * missing episodeUrls or playKey, or an empty episode list, each end in a throttled error toast
 * with no launch. Every extra key and message is rebuilt by decode from this class's encodedChars.
 */
package app.vod;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.util.ArrayList;

/**
 * Starts VideoPlayerActivity with the full episode list and album fields. It also passes the play
 * index and collection time read from currentAlbum.
 */
public class PlaylistItemClickListener implements View.OnClickListener {

    /**
     * The shared details activity; the listener reads its fields at click time and never writes
     * them.
     */
    public final VodDetailsActivity activity;

    private static short[] encodedChars = new short[]{(short) -27072, (short) -27041, (short) -27054, (short) -27053, (short) -27047, (short) -27041, (short) -27048, (short) -27056, (short) -27047, (short) -27014, (short) -27017, (short) -27015, (short) -27026, (short) -27018, (short) -27061, (short) -27022, (short) -27016, (short) -16995, (short) -17020, (short) -17009, (short) -16993, (short) -17006, (short) -16997, (short) -17010, (short) -30101, (short) -30094, (short) -30087, (short) -30098, (short) -30103, (short) -30084, (short) -30103, (short) -30088, (short) -16589, (short) -16596, (short) -16607, (short) -16608, (short) -16598, (short) -16628, (short) -16607, (short) -17321, (short) -17330, (short) -17339, (short) -17329, (short) -17344, (short) -17332, (short) -17340, (short) -30637, (short) -30641, (short) -30635, (short) -30638, (short) -30653, (short) -30651, (short) -30615, (short) -30652, (short) -28041, (short) -28036, (short) -28063, (short) -28051, (short) -28043, (short) -28048, (short) -28041, (short) -28046, (short) -27807, (short) -27798, (short) -27800, (short) -27804, (short) -27796, (short) -27797, (short) -28267, (short) -28279, (short) -28284, (short) -28260, (short) -28244, (short) -28277, (short) -28287, (short) -28288, (short) -28259, (short) -32161, (short) -32173, (short) -32176, (short) -32176, (short) -32167, (short) -32161, (short) -32184, (short) -32171, (short) -32173, (short) -32174, (short) -32152, (short) -32171, (short) -32175, (short) -32167, (short) -14539, (short) -11583, (short) 4539, (short) 25549, (short) -3987, (short) -1083, (short) -334, (short) -12548, (short) -1604, (short) -94, (short) -3492, (short) 25536, (short) 5947, (short) -12597, (short) -82, (short) -12870, (short) -14513, (short) -3492, (short) -21298, (short) -10885, (short) -16241, (short) 1013, (short) 29059, (short) -11823, (short) -9009, (short) -11789, (short) 1860, (short) -7645, (short) -5749, (short) -5134, (short) -4628, (short) -8174, (short) -16768};

    // Decodes a slice of encodedChars by XOR with the given key.
    public static String decode(int i, int i2, int i3) {
        // Returns i2 - i chars; decode(68, 77, k) reads the nine shorts at indices 68 to 76. Each
        // is XORed with the key, and the char cast keeps the low 16 bits. Indices outside the
        // array throw.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public PlaylistItemClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Filled below only after the null checks pass.
        ArrayList arrayList = new ArrayList();
        // Requires both episodeUrls and playKey. Without either, an error toast is shown using the
        // activity itself as context.
        if (activity.episodeUrls == null || activity.playKey == null) {
            AppUtils.showToastThrottled(activity, decode(110, 124, -29054), R.drawable.toast_err);
            return;
        }
        VideoInfo videoInfo;
        // One VideoInfo is created per entry, with title and url copied in list order.
        for (int i = 0; i < this.activity.episodeUrls.size(); i++) {
            videoInfo = new VideoInfo();
            videoInfo.title = this.activity.episodeUrls.get(i).getTitle();
            videoInfo.url = this.activity.episodeUrls.get(i).getUrl();
            arrayList.add(videoInfo);
        }
        // Non-null but empty episodeUrls skips the launch and falls to the toast below.
        if (arrayList.size() > 0) {
            Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
            // Extras are looked up by key, so their order in the intent does not matter.
            intent.putParcelableArrayListExtra(decode(0, 9, -27082), arrayList);
            intent.putExtra(decode(9, 17, -27109), this.activity.albumPic);
            intent.putExtra(decode(17, 24, -16917), this.activity.contentType);
            intent.putExtra(decode(24, 32, -30179), this.activity.albumState);
            intent.putExtra(decode(32, 39, -16571), this.activity.albumKey);
            intent.putExtra(decode(39, 46, -17375), this.activity.albumTitle);
            intent.putExtra(decode(46, 54, -30688), this.activity.playKey);
            intent.putExtra(decode(54, 62, -28135), this.activity.detailUrl);
            // sourceName is passed even when it is null; only episodeUrls and playKey are checked.
            intent.putExtra(decode(62, 68, -27899), this.activity.sourceName);
            // currentAlbum must be non-null at this point, or these reads throw.
            intent.putExtra(decode(68, 77, -28187), this.activity.currentAlbum.getPlayIndex());
            intent.putExtra(decode(77, 91, -32196), this.activity.currentAlbum.getCollectionTime());
            // The intent is sent only after every extra is set, including the two currentAlbum
            // reads, so an exception there stops the launch.
            this.activity.startActivity(intent);
            // Sets the fade pair for this launch; it must be called right after startActivity.
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // Both toasts in this class pass the activity itself as context, where the play button and
        // episode listeners pass activity.context.
        AppUtils.showToastThrottled(activity, decode(91, 110, -25396), R.drawable.toast_err);
    }
}
