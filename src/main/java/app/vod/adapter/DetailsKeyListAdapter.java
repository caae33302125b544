/*
 * Supplies a list with one text row per VodUrl and shows only its title. The inflater is resolved
 * once in the constructor, from a service name decoded by decodeString, and every getView call
 * shares it.
 */
package app.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.domain.VodUrl;

import java.util.List;

public class DetailsKeyListAdapter extends BaseAdapter {

	public Context context;
	public List<VodUrl> items;
	public LayoutInflater inflater;

	public DetailsKeyListAdapter(Context context, List<VodUrl> items) {
		this.context = context;
		this.items = items;
		// The service name is decoded from all 15 entries of encodedChars with this key, and the
		// result becomes the row inflater.
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,2869));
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
		// A new row is inflated on each call and convertView is not reused.
		convertView = this.inflater.inflate(R.layout.mv_details_key_list_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.lv_text);
		// getTitle is called on the element itself, so a null entry in items throws
		// NullPointerException here.
		tv.setText(items.get(position).getTitle());
		return convertView;
	}

	private static short[] encodedChars = {2905, 2900, 2892, 2906, 2880, 2881, 2922, 2908, 2907, 2899, 2905, 2900, 2881, 2896, 2887};
	/**
	 * XORs each encodedChars entry in the range from startIndex to endIndex, end excluded, with
	 * the low 16 bits of keyChar and returns the characters as a string.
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
