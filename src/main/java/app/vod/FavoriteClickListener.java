package app.vod;

import android.view.View;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.db.Album;

/**
 * Adds the album to the albumDao table under type id 1. An entry that already exists is removed
 * again, so the button toggles.
 */
public class FavoriteClickListener implements View.OnClickListener {

    public final VodDetailsActivity activity;

    private static short[] encodedChars = new short[]{(short) -13823, (short) -2977, (short) -799, (short) 7192, (short) -1081, (short) -13496, (short) 26326, (short) -1541, (short) 6402, (short) -291, (short) -12718, (short) -25364};

    // Decodes a slice of encodedChars by XOR with the given key.
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public FavoriteClickListener(VodDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without an albumId the click does nothing, not even a toast.
        if (this.activity.albumKey != null) {
            // Type id 1 is checked here, while FollowClickListener uses 0. The same albumId can
            // therefore hold one row of each type.
            if (this.activity.albumDao.hasAlbum(this.activity.albumKey, 1)) {
                this.activity.albumDao.deleteAlbum(this.activity.albumKey, this.activity.contentType, 1);
                this.activity.favButton.setBackgroundResource(R.drawable.video_details_favicon_selector);
                AppUtils.showToastThrottled(this.activity, decode(0, 7, -26153), R.drawable.toast_smile);
                return;
            }
            Album album = new Album();
            album.setAlbumId(this.activity.albumKey);
            album.setAlbumType(this.activity.contentType);
            album.setTypeId(1);
            album.setAlbumState(this.activity.albumState);
            album.setNextLink(this.activity.detailUrl);
            album.setAlbumPic(this.activity.albumPic);
            album.setAlbumTitle(this.activity.albumTitle);
            this.activity.albumDao.saveAlbum(album);
            // The button switches to the other selector only after an insert. The removal path
            // above sets the plain favicon selector.
            this.activity.favButton.setBackgroundResource(R.drawable.video_details_yifavicon_selector);
            AppUtils.showToastThrottled(this.activity, decode(7, 12, -25395), R.drawable.toast_smile);
        }
    }
}
