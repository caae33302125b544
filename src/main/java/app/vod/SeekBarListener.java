/*
 * Links the player's seek bar to playback, with progress counted in whole seconds. Every progress
 * change, whether from the user or from code, is forwarded to updateProgress. When a drag starts,
 * queued timer message 5 is removed. On release, the listener cancels the pending hide, schedules
 * message 7 for 6 seconds later, seeks to the bar's position and sends 5 again.
 */
package app.vod;

import android.util.Log;
import android.widget.SeekBar;

import com.drarimex.sjkj.vod.VideoPlayerActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private static short[] encoded = { -3341, -3355, -3355,
            -3349, -3424, -3340, -3345, -3424, -5829, -5884, -5879,
            -5880, -5886, -5827, -5887, -5876, -5868, -5880, -5857, -5844,
            -5874, -5863, -5884, -5861, -5884, -5863, -5868,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final VideoPlayerActivity activity;

    public SeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // This passes the activity's seekBar, not the callback's seekbar argument; the two match
        // only when this listener is attached to that bar.
        activity.updateProgress(activity.seekBar, progress);
    }
    /**
     * 当拖动条开始拖动的时候调用。
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // Any queued message 5 is removed so it is not handled during the drag;
        // onStopTrackingTouch sends it again.
        activity.timerHandler.removeMessages(5);
    }
    /**
     * 当拖动条停止拖动的时候调用。
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        activity.cancelHide();
        activity.timerHandler.sendEmptyMessageDelayed(7, 6000);
        int progress = seekbar.getProgress();
        // Progress is in seconds, so a value of 125 seeks to 125000 ms.
        activity.mediaPlayer.seekTo(progress * 1000);
        Log.v(decode(8, 27, -5779), decode(0, 8, -3456) + progress);
        this.activity.timerHandler.sendEmptyMessage(5);
    }

}
