/*
 * Handles clicks in UserActivity's popup menu for saved albums. Row 0 deletes the album at the
 * activity's menuPosition from albumDb and from the grid adapter, then shows the remaining count
 * in the hint. Row 1 deletes every album of the current selectedIndex type. Both rows reset
 * menuPosition to -1 and dismiss the popup if it is showing; other rows do nothing.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cz.tv.R;
import com.drarimex.sjkj.UserActivity;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import common.text.StringUtil;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private static short[] encryptedChars = {-14542, -27037, -27021, -27037, 1707, -14030, -7164, -14440, -7003, -2357, -669, -15077,
            -6099, -13947, -11121, -2961, 3086, -12532, -14189, -26174, -32000, 5064, -9135, -3737, -7850, 3622, -4769,
            -6409, 4599, -12333, -11298, 6042, -2182, -8561, -3143};
    public final UserActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album;
        UserActivity userActivity = this.activity;
        // -1 means no album is targeted; any other value must index albums, or get throws.
        int menuIndex = userActivity.menuPosition;
        if (menuIndex != -1) {
            album = userActivity.albums.get(menuIndex);
        } else {
            album = null;
        }
        if (position != 0) {
            if (position == 1) {
                // The albums are re-read only to choose between a toast and clearing the grid; the
                // delete below runs in both cases.
                userActivity.albums = userActivity.albumDb.findByTypeId(userActivity.selectedIndex);
                List<Album> albums = userActivity.albums;
                // A null or empty list means there is nothing to clear, so a throttled toast is
                // shown instead.
                if (albums == null || albums.size() <= 0) {
                    AppUtils.showToastThrottled(userActivity, decryptString(7, 18, -26006), R.drawable.toast_shut);
                } else {
                    userActivity.gridAdapter.clear();
                    userActivity.gridAdapter.notifyDataSetChanged();
                    userActivity.hintView.setText(decryptString(0, 7, -27069));
                }
                // Runs even when the list was empty, so that type's rows are always deleted.
                userActivity.albumDb.deleteByTypeId(userActivity.selectedIndex);
                userActivity.menuPosition = -1;
                if (!userActivity.popupMenu.isShowing()) {
                    return;
                }
            } else {
                return;
            }
        } else {
            if (album != null) {
                userActivity.albumDb.deleteAlbum(album.getAlbumId(), album.getAlbumType(), album.getTypeId());
                userActivity.albums = userActivity.albumDb.findByTypeId(album.getTypeId());
                ItemAdapter itemAdapter = userActivity.gridAdapter;
                // menuPosition still holds the clicked index here; it is reset only after this
                // branch, so the removal must come first.
                int removeIndex = userActivity.menuPosition;
                List<Album> items = itemAdapter.items;
                // Skips removal when the adapter list is too short, e.g. index 4 with 3 items.
                if (items != null && items.size() > removeIndex) {
                    itemAdapter.items.remove(removeIndex);
                }
                userActivity.gridAdapter.notifyDataSetChanged();
                // The hint is a prefix, the adapter's count after the removal, then a suffix.
                userActivity.hintView.setText(StringUtil.newBuilder(decryptString(18, 20, -26142)).append(userActivity.gridAdapter.getCount()).append(decryptString(20, 24, -31968)).toString());
            } else {
                // A null album means menuPosition was -1, so no album had been chosen.
                AppUtils.showToastThrottled(userActivity, decryptString(24, 35, -32258), R.drawable.toast_smile);
            }
            userActivity.menuPosition = -1;
            if (!userActivity.popupMenu.isShowing()) {
                return;
            }
        }
        // Reached only for row 0 or 1, and only while the popup is showing.
        userActivity.popupMenu.dismiss();
    }

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public AlbumItemClickListener(UserActivity userActivity) {
        this.activity = userActivity;
    }
}
