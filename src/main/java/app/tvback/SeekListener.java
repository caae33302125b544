/*
 * Seek bar handler for playback. Dragging updates only playPosition and the time text while the
 * periodic UI task is stopped; on release it seeks, first choosing the part when playback is
 * segmented, then restarts the task and the hide timer.
 */
package app.tvback;

import android.widget.SeekBar;

import app.util.AppUtils;

import com.drarimex.sjkj.tvback.TVBackActivity;

/** Dragging the controller's bar moves the position; releasing it seeks there, across parts. */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
	public final TVBackActivity activity;

	public SeekListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			activity.playPosition = progress;
			activity.currentTimeView.setText(AppUtils.formatDuration(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.cancelHideController();
		activity.uiHandler.removeCallbacks(activity.updateUiTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int position = activity.playPosition;
		if (activity.segmentedPlayback) {
			// Parts are 300000 long: position 730000 gives part 2 and offset 130000.
			int part = position / 300000;
			// A part past the end of mediaList keeps the current path but still seeks by the
			// offset.
			if (part != activity.mediaIndex && part < TVBackActivity.mediaList.size()) {
				activity.mediaIndex = part;
				activity.videoView.setVideoPath(TVBackActivity.mediaList.get(part).getMediaurl());
			}
			position %= 300000;
		}
		activity.videoView.seekTo(position);
		activity.uiHandler.post(activity.updateUiTask);
		activity.resetHideTimer();
	}
}
