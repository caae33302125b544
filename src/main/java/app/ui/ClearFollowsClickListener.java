/*
 * On click, deletes every entry of type id 0 through the activity's cache manager. It then shows a
 * throttled smile toast whose text is the whole eight-entry table XOR-decoded with one fixed key.
 */
package app.ui;

import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.ClearActivity;

import app.util.AppUtils;

// 缓存管理监听
public class ClearFollowsClickListener implements View.OnClickListener {
	public final ClearActivity activity;

	public ClearFollowsClickListener(ClearActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 删除缓存
		activity.cacheManager.deleteByTypeId(0);
		
		AppUtils.showToastThrottled(activity.context, decode(0, 8, -16843), R.drawable.toast_smile);
	}
	private static short[] encoded = {12744,-5038,13701,-7840,-12240,-13773,-9179,-4950};
	/**
	 * Each char is a table entry XORed with the key; the cast keeps the low 16 bits of the
	 * sign-extended short.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
