/*
 * When playback ends, moves through the activity's shared playlist state. It plays the next
 * segment of a split video first, then the next program, and releases the player when neither is
 * left.
 */
package app.tvback;

import android.media.MediaPlayer;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.TVBackActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	public final TVBackActivity activity;
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Segments come before programs. With 3 segments and mediaIndex 1, segment 2 plays and
		// programIndex stays the same.
		if (TVBackActivity.mediaList != null && TVBackActivity.mediaList.size() > (activity.mediaIndex + 1)) { // 分段视频
			activity.mediaIndex ++;
			activity.videoView.setVideoPath(TVBackActivity.mediaList.get(activity.mediaIndex).getMediaurl());
			return;
		}
		if(TVBackActivity.programs != null && TVBackActivity.programs.size() > (activity.programIndex + 1)){
			// 自动下一个节目
			AppUtils.showLoadingDialog(activity, R.string.load_msg);
			// The loading dialog shown above is dismissed by the prepared listener once the next
			// program is ready.
			activity.programIndex ++;
			String url = TVBackActivity.programs.get(activity.programIndex).getProgramUrl();
			activity.loadMedia(url, 4);
		}else{
			activity.videoView.release();
		}
	}

	public PlayerCompletionListener(TVBackActivity activity) {
		super();
		this.activity = activity;
	}

}
