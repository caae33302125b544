/*
 * Turns MediaPlayer info events into messages on the activity's messageHandler. When buffering
 * starts, it posts 9 unless AppUtils.loadingDialog is already set. When buffering ends, it posts
 * 16. Log text is built at run time by decode. onInfo always returns false, so every event is
 * reported as not handled.
 */
package app.tvback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnInfoListener;
import android.util.Log;

import app.util.AppUtils;

import com.drarimex.sjkj.tvback.TVBackActivity;

public class TVBackInfoListener implements OnInfoListener {
	public final TVBackActivity activity;

	public TVBackInfoListener(TVBackActivity tvBackActivity) {
		activity = tvBackActivity;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		if(MediaPlayer.MEDIA_INFO_BUFFERING_START == what)
		{
			String tag = decode(0,5,-9664);
			Log.d(tag, decode(5,22,-14537));
			// The dialog check sits between the two log calls. A non-null dialog returns early, so
			// a repeated start event posts no second message 9.
			boolean dialogShown = AppUtils.loadingDialog != null;
			Log.d(tag, decode(22,37,-11696));
			if(dialogShown)
			{
				return false;
			}
			activity.messageHandler.sendEmptyMessage(9);
		}else if(MediaPlayer.MEDIA_INFO_BUFFERING_END == what)
                    activity.messageHandler.sendEmptyMessage(16);
		return false;
	}
	private static short[] encoded = {-9707,-9676,-9687,-9684,-9677,-14498,-14524,-14492,-14497,
			-14504,-14528,-14498,-14503,-14512,-14561,-14562,-14569,-14524,-14525,-14506,
			-14523,-14525,-11719,-11741,-11773,-11720,-11713,-11737,-11719,-11714,-11721,
			-11656,-11655,-11664,-11723,-11714,-11724};
	/**
	 * Builds t-f chars, where char i is encoded[f+i] XOR k. f is inclusive and t exclusive, so
	 * (0,5,k) reads entries 0 to 4. A range past the table throws ArrayIndexOutOfBoundsException.
	 */
	private static String decode(int f,int t,int k)
	{
		char[] ch = new char[t-f];
		for(int i = 0;i<t-f;i++)
		{
			ch[i] = (char) (encoded[f + i] ^ k);
		}
		return new String(ch);
	}

}
