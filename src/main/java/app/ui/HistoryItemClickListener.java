/*
 * Handles taps on HistoryActivity's list in two modes chosen by activity.isAppMode. In app mode it
 * reads the package name and title from the tapped row's TextViews. It launches that package when
 * the PackageManager can supply a launch intent, and it reports an analytics event through
 * MobclickAgent with both values in either case. Otherwise it opens VodDetailsActivity, passing
 * the album type, state and next link of the entry at the tapped position as intent extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;

import java.util.HashMap;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	public final HistoryActivity activity;

	public HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.isAppMode) {
			// In app mode the data comes from the row's views rather than a list, so every row
			// layout must contain packflag and app_title TextViews.
			TextView flag = (TextView) view.findViewById(R.id.packflag);
			TextView title = (TextView) view.findViewById(R.id.app_title);
			String packflag = flag.getText().toString();
			String name = title.getText().toString();
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity. Nothing starts then, but the event below is still sent.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packflag);
			if (intent != null) {
				activity.startActivity(intent);
			}
			HashMap<String, String> appnum = new HashMap<String, String>();
			appnum.put(decode(0, 11, -24631), name);
			appnum.put(decode(11, 23, -30277), packflag);
			MobclickAgent.onEvent(activity, decode(23, 36, -25754), appnum);
		} else {
			Intent intent = new Intent(activity, VodDetailsActivity.class);
			// position indexes activity.albums directly, so that list must match the adapter's
			// rows in order and size.
			String albumType = activity.albums.get(position).getAlbumType();
			intent.putExtra(decode(36, 43, -32028), albumType);
			String albumState = activity.albums.get(position).getAlbumState();
			intent.putExtra(decode(43, 51, -21794), albumState);
			String nextLink = activity.albums.get(position).getNextLink();
			intent.putExtra(decode(51, 59, -30551), nextLink);
			activity.startActivity(intent);
		}
	}
	private static short[] encoded = {-24676,-24646,-24660,-24645,-24696,-24647,-24647,-24697,-24664,-24668,-24660,-30226,-30264,-30242,-30263,-30229,-30246,-30248,-30256,-30219,-30246,-30250,-30242,-25805,-25803,-25821,-25804,-25799,-25817,-25802,-25802,-25799,-25816,-25817,-25813,-25821,-32110,-32117,-32128,-32112,-32099,-32108,-32127,-21848,-21839,-21830,-21843,-21846,-21825,-21846,-21829,-30521,-30516,-30511,-30499,-30523,-30528,-30521,-30526};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
