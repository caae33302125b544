/*
 * Shows a side menu on a long press in HistoryActivity's list. In app mode the press is consumed
 * and nothing happens. Otherwise it stores the position in activity.selectedPosition, builds a
 * two-entry MenuAdapter, and shows menuPopup anchored at the top right of typeDetailsView.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.cz.tv.R;
import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.UserActivity;

import java.util.ArrayList;

public class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	public final HistoryActivity activity;

	public HistoryItemLongClickListener(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.isAppMode) {
			// Returning true consumes the long press, so no ordinary item click follows it.
			return true;
		}

		// The position is stored even when menuPopup is null and no menu appears.
		activity.selectedPosition = position;

		// 显示菜单
		if(null != activity.menuPopup) {
			ArrayList<String> items = new ArrayList<String>();
			items.add(decode(0, 2, 4903));
			items.add(decode(2, 6, 2857));
			activity.menuAdapter = new UserActivity.MenuAdapter(activity,items);
			activity.menuList.setAdapter(activity.menuAdapter);
			activity.menuPopup.setAnimationStyle(R.style.AnimationMenu);// 设置加载动画
			activity.menuPopup.showAtLocation(activity.typeDetailsView, Gravity.RIGHT | Gravity.TOP, 0, 0);
			// update runs after showAtLocation to resize the shown popup. It sets the width to
			// sm_350 and the height to the full screenHeight at offset 0,0.
			activity.menuPopup.update(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.sm_350), activity.screenHeight);
		}

		return true;
	}
	private static short[] encoded = {16647,-31421,23105,-25663,25900,29011};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
