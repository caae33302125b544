/*
 * Renders the rows of a player menu whose kind is set by menuType, and recycles row views through
 * a MenuItemHolder kept as the view tag. Row text comes from VideoInfo titles for type 0 and from
 * the strings themselves otherwise. When highlighting is on, the marked row is found by reading
 * the static index in VideoPlayerActivity that belongs to the menu type. The highlight therefore
 * follows whatever that activity last stored there.
 */
package app.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.util.List;

public class MenuAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	/** 标识菜单类型 0..3；为0时列表项是VideoInfo，其余为String */
	public int menuType;
	/** 是否高亮当前选中的标题 */
	public boolean highlightSelected = false;
	public LayoutInflater inflater;

	/**
	 * highlight is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public MenuAdapter(Context context, List<T> items, int menuType, Boolean highlight) {
		this.context = context;
		this.items = items;
		this.menuType = menuType;
		this.highlightSelected = highlight;
		// The system-service name is decoded from encodedChars with this key, and the result
		// serves as the row inflater.
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,4765));
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.mv_controler_menu_item, null);
			// The holder caches the TextView lookup, so recycled rows skip findViewById.
			itemHolder = new MenuItemHolder(); 
			itemHolder.textView = (TextView) convertView.findViewById(R.id.tv_menu_item);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (MenuItemHolder) convertView.getTag();
		}
		// The casts must match the list contents. With menuType 0 every item must be a VideoInfo,
		// otherwise a String, or a ClassCastException is thrown.
		if (this.menuType == 0) {
			itemHolder.textView.setText(((VideoInfo)items.get(position)).title);
		} else {
			itemHolder.textView.setText((String)items.get(position));
		}
		// The color is reset to white first because a recycled row may still carry the focus color
		// from the position it showed before.
		itemHolder.textView.setTextColor(this.context.getResources().getColor(R.color.white));

		if (this.highlightSelected) {
			// For a menuType outside 0..3 no case matches and selected stays 0, so the first row
			// is highlighted. Example: with menuType 2 and displayModeIndex 1, only row 1 gets
			// text_focus.
			int selected = 0;
			switch(this.menuType) {
			case 0:
				selected = VideoPlayerActivity.selectedIndex;
				break;
			case 1:
				selected = VideoPlayerActivity.decoderIndex;
				break;
			case 2:
				selected = VideoPlayerActivity.displayModeIndex;
				break;
			case 3:
				selected = VideoPlayerActivity.playModeIndex;
				break;
			}
			if (selected == position) {
				itemHolder.textView.setTextColor(this.context.getResources().getColor(R.color.text_focus));
			}
			convertView.setBackgroundResource(android.R.color.transparent);
		}
		return convertView;
	}

	private static short[] encodedChars = {4849, 4860, 4836, 4850, 4840, 4841, 4802, 4852, 4851, 4859, 4849, 4860, 4841, 4856, 4847};
	/**
	 * XORs encodedChars entries from startIndex up to endIndex, end excluded, with the low 16 bits
	 * of keyChar to produce the returned string.
	 */
	private static String decodeString(int startIndex, int endIndex, int keyChar) {
		char[] str = new char[endIndex - startIndex];
		for (int i = 0; i < endIndex - startIndex; i++) {
			char c = (char) encodedChars[startIndex + i];
			str[i] = (char) (c ^ (char) keyChar);
		}
		return new String(str);
	}

}
