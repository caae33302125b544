/*
 * Handles a check change in the weekday radio group of the playback activity. In full screen a
 * change only toggles the controller and closes the menu popup. Otherwise the checked button's id
 * becomes a day index from 0 to 6 in the shared static weekdayIndex, and the activity loads that
 * day through selectDate.
 */
package app.tvback;

import android.widget.RadioGroup;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.TVBackActivity;

public class ChannelRadioListener implements RadioGroup.OnCheckedChangeListener {
	public final TVBackActivity activity;

	public ChannelRadioListener(final TVBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The full-screen path returns early, so weekdayIndex and the loaded day stay unchanged.
		if (activity.fullScreen) {
			//回看界面全屏的时候，点击日期，关闭菜单或打开菜单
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
		// Ids rb_tv_back_rd_1 to rb_tv_back_rd_7 map to 0 to 6. For example, checking rd_3 sets
		// weekdayIndex to 2 and calls selectDate(2). An unknown id leaves the index as it was.
		switch (checkedId) {
		case R.id.rb_tv_back_rd_1:
			TVBackActivity.weekdayIndex = 0;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_2:
			TVBackActivity.weekdayIndex = 1;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_3:
			TVBackActivity.weekdayIndex = 2;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_4:
			TVBackActivity.weekdayIndex = 3;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_5:
			TVBackActivity.weekdayIndex = 4;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_6:
			TVBackActivity.weekdayIndex = 5;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		case R.id.rb_tv_back_rd_7:
			TVBackActivity.weekdayIndex = 6;
			activity.selectDate(TVBackActivity.weekdayIndex);
			break;
		default:
			break;
		}
		// Checks the button of the current index, so after an unknown id the group shows the last
		// chosen day again.
		TVBackActivity.weekdayButtons[TVBackActivity.weekdayIndex].setChecked(true);// 触发onCheckedChanged事件
	}

}
