/*
 * Supplies a grid with one text cell per string in the given list, each cell inflated from a fixed
 * item layout. The inflater is obtained once in the constructor, from a service name built by
 * decodeString, and every getView call reuses it.
 */
package app.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.tv.R;

import java.util.List;

public class DetailsKeyGridAdapter extends BaseAdapter {

	public Context context;
	public List<String> items;
	public LayoutInflater inflater;

	public DetailsKeyGridAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		// The 15 characters of encodedChars are decoded with this key to form the service name,
		// and the result is cast to LayoutInflater for use by getView.
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,2013));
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
		// A new cell is inflated on every call whatever convertView holds. With a null root, the
		// item layout's own layout parameters are not applied.
		convertView = this.inflater.inflate(R.layout.mv_details_key_grid_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.gv_text);
		tv.setText(items.get(position));
		return convertView;
	}

	private static short[] encodedChars = {1969, 1980, 1956, 1970, 1960, 1961, 1922, 1972, 1971, 1979, 1969, 1980, 1961, 1976, 1967};
	/**
	 * Builds a string of endIndex minus startIndex characters by XOR-ing each encodedChars entry
	 * from startIndex up to, but not including, endIndex with the low 16 bits of keyChar.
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
