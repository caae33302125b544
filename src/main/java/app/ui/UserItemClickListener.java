/*
 * Handles grid taps in UserActivity in one of two modes chosen by isAppMode. In app mode, it reads
 * a package name and a title from the tapped cell's text views, launches that package when a
 * launch intent exists, and sends an analytics event with both values. Otherwise, it opens
 * VodDetailsActivity for the album at the tapped position in userActivity.albums and passes three
 * of its fields as extras. The albums list must be in the same order as the adapter for the
 * position to pick the right album.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.UserActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;

import java.util.HashMap;

public class UserItemClickListener implements AdapterView.OnItemClickListener {
	
	private static short[] encodedStrings = {-31945, -31983, -31993, -31984, -31965, -31982, -31982, -31956, -31997, -31985, -31993,
            -31757, -31787, -31805, -31788, -31754, -31801, -31803, -31795, -31768, -31801, -31797, -31805, -32586,
            -32592, -32602, -32591, -32580, -32606, -32589, -32589, -32580, -32595, -32606, -32594, -32602, -28191,
            -28168, -28173, -28189, -28178, -28185, -28174, -32589, -32598, -32607, -32586, -32591, -32604, -32591,
            -32608, -27527, -27534, -27537, -27549, -27525, -27522, -27527, -27524};
	public final UserActivity userActivity;
	
	public UserItemClickListener(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (userActivity.isAppMode) {
			// Both values come from the tapped cell's views rather than from a list, so the result
			// depends on what the adapter wrote into packflag and app_title.
			String package_name = ((TextView)view.findViewById(R.id.packflag)).getText().toString();
			String app_name = ((TextView)view.findViewById(R.id.app_title)).getText().toString();
    		
    		// getLaunchIntentForPackage returns null when the package is not installed or has no
    		// launcher entry. In that case nothing starts, but the event below is still sent.
    		Intent intent = userActivity.getPackageManager().getLaunchIntentForPackage(package_name);
		    if (intent != null) {
		        userActivity.startActivity(intent);
		    }
		    
		    HashMap<String, String> map = new HashMap<String, String>();
            map.put(decode(0, 11, -31902), app_name);
            map.put(decode(11, 23, -31834), package_name);
            // The event is sent whether or not the launch happened, under two decoded map keys.
            MobclickAgent.onEvent(userActivity, decode(23, 36, -32541), map);
		} else {
			Intent intent = new Intent(userActivity, VodDetailsActivity.class);
            // position indexes albums directly. UserTabClickListener sets albums and builds the
            // adapter from it in the same step, which keeps the two lists aligned.
            String albumType=userActivity.albums.get(position).getAlbumType();
            intent.putExtra(decode(36, 43, -28265), albumType);
            String albumState=userActivity.albums.get(position).getAlbumState();
            intent.putExtra(decode(43, 51, -32571), albumState);
            String nextlink=userActivity.albums.get(position).getNextLink();
            // The three extra keys come from elements 36 to 58 and must match the keys
            // VodDetailsActivity reads.
            intent.putExtra(decode(51, 59, -27625), nextlink);
            userActivity.startActivity(intent);
		}
	}
	
	// XOR-decodes a slice of encodedStrings with the given key
	private static String decode(int start, int end, int key) {
        // Copies end minus start elements, each XORed with the key. For example, decode(36, 43, k)
        // yields seven chars.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

}
