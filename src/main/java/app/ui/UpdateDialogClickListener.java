/*
 * Starts a version download when the update dialog's button is pressed. It shows a toast from a
 * string resource and a throttled toast with decoded text. It then runs a DownloadTask for url on
 * a new thread that reports to the activity's handler, and dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.cz.tv.R;
import com.drarimex.sjkj.HomeActivity;

import app.util.AppUtils;
import app.util.DownloadTask;

//版本更新
public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	public final HomeActivity activity;
	public final String url;

	public UpdateDialogClickListener(HomeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.showToast(activity.context, R.string.version_updata_downlond,R.drawable.toast_smile);
		AppUtils.showToastThrottled(activity.context, decode(0, 17, -29186), R.drawable.toast_smile);
		// The download runs off the UI thread. The which argument is ignored, so any button given
		// this listener starts it.
		new Thread(new DownloadTask(url, activity.handler, activity.context)).start();
		dialog.dismiss();
	}
	private static short[] encoded = {-6499,-9514,-9744,-8690,-15371,643,29426,-10638,-4114,-9744,-4562,-2876,-10633,1339,-29232,-29232,-29232};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
