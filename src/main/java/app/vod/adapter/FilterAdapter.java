/*
 * Lists filter names as rows and marks at most one of them, the row at selectedPosition, with a
 * visible tick image and a highlighted background. A change to selectedPosition takes effect the
 * next time getView binds that row.
 */
package app.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

	public List<String> items;
	public Context context;
	/**
	 * -1 matches no position, so no row is marked until selectedPosition is set.
	 */
	public int selectedPosition = -1;

	public FilterAdapter(Context context, List<String> items) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.mv_type_details_filter_item, null);
		TextView tv = (TextView) convertView.findViewById(R.id.filter_name);
		ImageView iv = (ImageView) convertView.findViewById(R.id.filter_gou);
		// Only the selected row is altered. Other rows need no reset because each call inflates a
		// fresh view that carries the layout's defaults.
		if (selectedPosition == position) {
			iv.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.filter_sleted);
		}
		tv.setText(items.get(position));
		return convertView;
	}

}
