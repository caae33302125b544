/*
 * Click handler for the channel list with two modes. In full screen a click only toggles the
 * controller and closes the menu popup; otherwise it records the channel name, shows a loading
 * dialog and asks the activity to load the channel's address.
 */
package app.tvback;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvback.domain.ChannelInfo;

/** A click on a channel loads its dates; the date list then reloads the chosen day's programmes. */
public class ChannelClickListener implements AdapterView.OnItemClickListener {
	public final TVBackActivity activity;

	public ChannelClickListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (activity.fullScreen) {
			if (!activity.menuShowing) {
				activity.showController();
				activity.resetHideTimer();
			} else {
				activity.cancelHideController();
				activity.hideController();
			}
			TVBackActivity.hideMenuPopup(activity);
			return;
		}
		// index is used on the static channels list, so that list's order must match the
		// adapter's.
		ChannelInfo channel = TVBackActivity.channels.get(index);
		activity.currentChannelName = channel.getChanneName();
		AppUtils.showLoadingDialog(activity, R.string.load_msg);
		activity.loadXml(channel.getChanneUrl(), 3);
	}
}
