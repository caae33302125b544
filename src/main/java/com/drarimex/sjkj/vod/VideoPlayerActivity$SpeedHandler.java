package com.drarimex.sjkj.vod;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Uses the looper of the thread that creates it. handleMessage writes to speedView, so the handler
 * has to be created on the UI thread.
 */
public class VideoPlayerActivity$SpeedHandler extends Handler {
	
	public final VideoPlayerActivity videoPlayer;
	private static short[] charStrings = {26125,26126,26139,26139,26138,26179,26700,26739,26750,26751,26741,26698,26742,26747,26723,26751,26728,26715,26745,26734,26739,26732,26739,26734,26723};
    private static String decode(int start,int end,int key){
        char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (charStrings[start+i] ^key);}return new String(dec);}
	
	public VideoPlayerActivity$SpeedHandler(VideoPlayerActivity videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 更新网速显示
		if (msg.what == 23) {
			videoPlayer.speedView.setText(VideoPlayerActivity.speedText);
			Log.i(decode(6,25,26650), decode(0,6,26238)+ VideoPlayerActivity.speedText);
		}
	}
}
