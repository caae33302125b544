/*
 * Handles a tap on the schedule list. In full screen a tap only toggles the controller and closes
 * the menu popup. Otherwise, if the tapped entry of allPrograms gives the same key as the playing
 * program, the video is brought to the front and set to full screen. Any other entry resets
 * programs to a copy of allPrograms and loads the chosen program.
 */
package app.tvback;

import android.view.View;
import android.widget.AdapterView;

import app.tvback.adapter.ProgramAdapter;
import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvback.domain.ProgramInfo;

import java.util.ArrayList;

/**
 * 回看 频道listvew 点击事件处理
 * @ClassName: ProgramItemClickListener
 */
public class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	public final TVBackActivity activity;

	public ProgramItemClickListener(final TVBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (activity.fullScreen) {
			//回看界面全屏的时候，点击节目表，关闭菜单或打开菜单
			if(!activity.menuShowing){
				activity.showController();
				activity.resetHideTimer();
			}else{
				activity.cancelHideController();
				activity.hideController();
			}
			TVBackActivity.hideMenuPopup(activity);
			return;
		}
		// The index here is into allPrograms, so the tapped row must come from a list laid out
		// like the full schedule.
		if ((TVBackActivity.weekdayIndex + TVBackActivity.allPrograms.get(index).getTime() + TVBackActivity.allPrograms.get(index).getProgramName()).equals(activity.app.playingProgram)) {
			activity.videoView.bringToFront();// 前置
			activity.setFullScreen(0);
			// The controller is shown only if it is not already up, so a tap on the playing
			// program never hides it.
			if(!activity.menuShowing)
				activity.showController();
		} else {
			//节目切换需回到原来未编辑的状态
			TVBackActivity.programs = (ArrayList<ProgramInfo>) TVBackActivity.allPrograms.clone() ;
			activity.programIndex = index;
			activity.app.playingProgram = TVBackActivity.weekdayIndex + TVBackActivity.programs.get(index).getTime() + TVBackActivity.programs.get(index).getProgramName();
			activity.programAdapter = new ProgramAdapter(activity, TVBackActivity.programs);
			activity.programAdapter.notifyDataSetChanged();
			activity.programListView.setAdapter(activity.programAdapter);
			activity.programListView.setSelection(index);
			String url = TVBackActivity.programs.get(index).getProgramUrl();
			activity.loadMedia(url, 4);
			AppUtils.showLoadingDialog(activity, R.string.load_msg);
		}
	}

}
