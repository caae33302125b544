/*
 * Handles the two entries of the history screen's popup menu. Entry 0 removes the album at the
 * activity's selectedPosition from the database, reloads the activity's list and drops the same
 * row from the adapter. Entry 1 deletes every album of the activity's albumType and empties the
 * adapter. Both reset the selection and dismiss the popup, and their toasts are XOR-decoded from
 * one shared table.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cz.tv.R;
import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

public class HistoryMenuClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Holds two toast texts: entries 0 to 11 for the empty-list case and entries 11 to 22 for the
	 * no-selection case.
	 */
	private static short[] encodedStrings = {-14434, -7005, -2355, -667, -15075, -6101, -13949, -11127, -2967, 3080, -12534, -5452,
            1476, -6467, -4843, 6677, -15311, -10180, 7288, -872, -10899, -1957};
	public final HistoryActivity historyActivity;
	
	public HistoryMenuClickListener(HistoryActivity historyActivity) {
		this.historyActivity = historyActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A selectedPosition of -1 means nothing is selected; any other value is used directly as
		// an index into albums.
		Album album = historyActivity.selectedPosition != -1 ? historyActivity.albums.get(historyActivity.selectedPosition) : null;
        switch (position) {
            case 0:
                if (album != null) {
                    historyActivity.albumDbHelper.deleteAlbum(album.getAlbumId(), album.getAlbumType(), album.getTypeId());
                    // Reloads albums by the deleted album's own type id, while entry 1 below uses
                    // the activity's albumType.
                    historyActivity.albums = historyActivity.albumDbHelper.findByTypeId(album.getTypeId());
                    ItemAdapter adapter = historyActivity.albumAdapter;
                    List items = adapter.items;
                    // The row is removed by index only if the adapter list is long enough, so a
                    // stale position does not throw.
                    if (items != null && items.size() > historyActivity.selectedPosition) {
                        adapter.items.remove(historyActivity.selectedPosition);
                    }
                    historyActivity.albumAdapter.notifyDataSetChanged();
                    if (historyActivity.albumAdapter.getCount() == 0) historyActivity.noDataText.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.showToastThrottled(historyActivity, decode(11, 22, -30180), R.drawable.toast_smile);
                }
                // Reset in both branches, so the next delete needs a fresh selection.
                historyActivity.selectedPosition = -1;
                if (historyActivity.menuPopup.isShowing()) {
                    historyActivity.menuPopup.dismiss();
                    return;
                }
                return;
            case 1:
                historyActivity.albums = historyActivity.albumDbHelper.findByTypeId(historyActivity.albumType);
                // albums is refreshed before this check, and the deletion further down runs
                // whether or not anything was found.
                if (historyActivity.albums == null || historyActivity.albums.size() <= 0) {
                    AppUtils.showToastThrottled(historyActivity, decode(0, 11, -26004), R.drawable.toast_shut);
                } else {
                    historyActivity.albumAdapter.clear();
                    historyActivity.albumAdapter.notifyDataSetChanged();
                    historyActivity.noDataText.setVisibility(View.VISIBLE);
                }
                historyActivity.albumDbHelper.deleteByTypeId(historyActivity.albumType);
                historyActivity.selectedPosition = -1;
                if (historyActivity.menuPopup.isShowing()) {
                    historyActivity.menuPopup.dismiss();
                    return;
                }
                return;
            default:
                return;
            }
	}

	// XOR-decodes a slice of encodedStrings with the given key
	private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
