/*
 * Adapter that lists ChannelInfo entries, one TextView per row showing the channel name. A row
 * view is inflated only when none is passed in for reuse, and its ViewHolder is kept as the view's
 * tag so later binds skip findViewById. A null channel list counts as empty and logs a decoded
 * message with 0 appended.
 */
package app.tvback.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.text.StringUtil;

import com.cz.tv.R;
import com.drarimex.sjkj.tvback.domain.ChannelInfo;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
	public ArrayList<ChannelInfo> channels;
	public LayoutInflater inflater;

	/**
	 * Caches the name TextView of one inflated row and is stored as that row's tag.
	 */
	public class ViewHolder {
		public TextView nameView;

	}
	private static short[] encoded = 
	{-2775,-2809,-2772,-2779,-2774,-2774,-2783,-2776,-2761,-2710,-2761,-2771,
	-2754,-2783,-2708,-2707,-2695,-6288,-6283,-6301,-6279,-6286,-6277,-6284,-6275};
	/**
	 * Same XOR slice decoder as the other classes: the chars come from encoded[f..t-1] XOR k.
	 */
	private static String decode(int f,int t,int k)
	{
		char[] ch = new char[t-f];
		for(int i = 0;i<t-f;i++)
		{
			ch[i] = (char) (encoded[f + i] ^ k);
		}
		return new String(ch);
	}

	public ChannelAdapter(Context ctx, ArrayList<ChannelInfo> data) {
		this.channels = data;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows instead of throwing, so the list view shows nothing.
		if (channels != null)
			return channels.size();
		else {
			StringBuilder l = StringUtil.newBuilder(decode(0,17,-2748)).append(0);
			Log.i(decode(17,25,-6374), l.toString());
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs follow list order and are not tied to a channel.
		return position;
	}

	/**
	 * Overwritten on every getView call, so it only refers to the holder of the row most recently
	 * bound.
	 */
	public ViewHolder viewHolder;

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		View view=contentView;
		if (null == view) {
			view = inflater.inflate(R.layout.lv_tv_back_channel_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.tv_back_channel_item_text);
			view.setTag(viewHolder);
		} else {
			// A recycled view always carries the holder set when it was inflated, so the cast
			// matches.
			viewHolder = (ViewHolder)view.getTag();
		}

		ChannelInfo item = channels.get(position);
		viewHolder.nameView.setText(item.getChanneName());

		return view;
	}
}
