/*
 * Runs once the player has loaded a program. It fills the channel, current and next program
 * labels, sends an analytics event, and records the playing-program key on the app object. If the
 * shown list differs from the full schedule, it rebinds the program list. Then it starts playback,
 * sizes the seek bar and restarts the periodic UI update. It reads the activity's static programs,
 * allPrograms, mediaList and weekdayIndex and its programIndex, so these must already point at the
 * program being loaded.
 */
package app.tvback;

import android.media.MediaPlayer;

import app.tvback.adapter.ProgramAdapter;
import app.util.AppUtils;

import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.tvback.TVBackActivity;

import java.util.HashMap;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	public final TVBackActivity activity;

	private static short[] encoded = { -246, -5519, 10154, -10942, -11055, 13165, -14591, -43, -8151, -10556, -10409, 11000,
            8762, -13130, 14792, -8232, -8629, 14839, -12901, -14934, 12500, -19712, -19710, -19701, -19690, -19691, -19689,
            -19681, };

/**
 * XORs each table entry from start up to end with key to give one char; the range must stay inside
 * the table.
 */
private static String decode(int start, int end, int key) {
    char[] cBuf = new char[end - start];
    for (int i = 0; i < end - start; i++) {
        cBuf[i] = (char) (encoded[start + i] ^ key);
    }
    return new String(cBuf);
}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.currentChannelView.setText(activity.currentChannelName);
		String programName = TVBackActivity.programs.get(activity.programIndex).getProgramName();
		activity.currentProgramView.setText(programName);
		// At the last program, the next label gets a fixed string instead of reading past the end
		// of the list.
		if(TVBackActivity.programs.size() <= (activity.programIndex+1))
			activity.nextProgramView.setText(decode(0, 9, -19985));
		else
			activity.nextProgramView.setText(TVBackActivity.programs.get(activity.programIndex + 1).getProgramName());
		
		//友盟统计自定义事件
		HashMap<String, String> map = new HashMap<String, String>();  
		map.put(decode(9, 15, -19863), activity.currentChannelName);
		map.put(decode(15, 21, -17547), programName);
		
		// Sends a named custom event to the Umeng analytics service, with the channel and program
		// names in the map.
		MobclickAgent.onEvent(activity, decode(21, 28, -19628), map);        		
		// The key is built the same way as in both click listeners, which compare against it to
		// see whether a program is already playing.
		activity.app.playingProgram = TVBackActivity.weekdayIndex + TVBackActivity.programs.get(activity.programIndex).getTime() + TVBackActivity.programs.get(activity.programIndex).getProgramName();
		
		// ArrayList.equals compares elements. When programs holds a different list than the full
		// schedule, the view is rebound to programs and scrolled to the playing item.
		if(!TVBackActivity.programs.equals(TVBackActivity.allPrograms)){
			activity.programAdapter = new ProgramAdapter(activity, TVBackActivity.programs);
			activity.programAdapter.notifyDataSetChanged();
			activity.programListView.setAdapter(activity.programAdapter);
			activity.programListView.setSelection(activity.programIndex);
		}
		activity.videoView.start();
		// For a split video the player's duration is replaced by segment count times 300000 ms.
		// For example, 4 segments give 1200000 ms, which is 20 minutes.
		activity.duration = activity.videoView.getDuration();
		if (TVBackActivity.mediaList != null && TVBackActivity.mediaList.size() > 1) { // 分段视频
			// 回看节目5分钟切换一次，以切换后的时间总长度作为进度条的总时间
			activity.duration = TVBackActivity.mediaList.size() * 300000;
		}
		activity.seekBar.setMax(activity.duration);
		activity.totalTimeView.setText(AppUtils.formatDuration(activity.duration));

		// 自动隐藏菜单和控件
		activity.resetHideTimer();
		// Removing any pending run before posting keeps one queued updateUiTask, so repeated
		// prepares do not stack update loops.
		activity.uiHandler.removeCallbacks(activity.updateUiTask);
		activity.uiHandler.post(activity.updateUiTask);
		AppUtils.dismissLoadingDialog();
		activity.app.playingProgram = TVBackActivity.weekdayIndex + TVBackActivity.programs.get(activity.programIndex).getTime() + TVBackActivity.programs.get(activity.programIndex).getProgramName();

	}

	public PlayerPreparedListener(final TVBackActivity activity) {
		super();
		this.activity = activity;
	}

}
