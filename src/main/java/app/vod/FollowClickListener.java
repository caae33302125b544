package app.vod;

import android.view.View;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.db.Album;

/**
 * Adds the album to the albumDao table under type id 0. An entry that already exists is removed
 * again, so the button toggles.
 */
public class FollowClickListener implements View.OnClickListener {

    public final VodDetailsActivity activity;

    private static short[] encodedChars = new short[]{(short) -4855, (short) -11433, (short) 12578, (short) -4936, (short) -9009, (short) -5056, (short) 16862, (short) 30, (short) -8828, (short) -4621, (short) -8836, (short) -28734};

    // Decodes a slice of encodedChars by XOR with the given key.
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public FollowClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without an albumId the click does nothing, not even a toast.
        if (this.activity.albumKey != null) {
            // Type id 0 is checked here, while FavoriteClickListener uses 1 for the same table and
            // albumId.
            if (this.activity.albumDao.hasAlbum(this.activity.albumKey, 0)) {
                this.activity.albumDao.deleteAlbum(this.activity.albumKey, this.activity.contentType, 0);
                this.activity.collectButton.setBackgroundResource(R.drawable.video_details_zhuiju_selector);
                AppUtils.showToastThrottled(this.activity, decode(0, 7, -16673), R.drawable.toast_smile);
                return;
            }
            Album album = new Album();
            album.setAlbumId(this.activity.albumKey);
            album.setAlbumType(this.activity.contentType);
            album.setAlbumState(this.activity.albumState);
            album.setNextLink(this.activity.detailUrl);
            album.setTypeId(0);
            album.setAlbumPic(this.activity.albumPic);
            album.setAlbumTitle(this.activity.albumTitle);
            this.activity.albumDao.saveAlbum(album);
            // The button switches to the other selector only after an insert. The removal path
            // above sets the plain zhuiju selector.
            this.activity.collectButton.setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
            AppUtils.showToastThrottled(this.activity, decode(7, 12, -28701), R.drawable.toast_smile);
        }
    }
}
