/*
 * Clears the caches behind ClearActivity when the bound view is clicked. It deletes entries of
 * type ids 0, 1 and 2 through the activity's cacheManager, then shows a throttled toast with the
 * smile icon.
 */
package app.ui;

import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

import app.util.AppUtils;

// 全部清理监听
public class ClearAllClickListener implements View.OnClickListener {
	public final ClearActivity activity;

	public ClearAllClickListener(ClearActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 删除缓存
		activity.cacheManager.deleteByTypeId(0);
		activity.cacheManager.deleteByTypeId(1);
		activity.cacheManager.deleteByTypeId(2);
		
		AppUtils.showToastThrottled(activity.context, decode(0, 14, -31122), R.drawable.toast_smile);
	}
	private static short[] encoded = {-10490,5766,-6037,-3480,-10212,-10322,-11512,-31199,-31162,-23481,-31183,-23481,-31161,-31199};
	/**
	 * Each char is encoded[start + i] XOR key, narrowed to char, so end minus start is the string
	 * length.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
