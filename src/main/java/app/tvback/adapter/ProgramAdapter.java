/*
 * Adapter for a program schedule. Each row shows a ProgramInfo's time, its name and an icon. A row
 * is the playing one when TVBackActivity.weekdayIndex, time and name joined with no separator
 * equal the application's playingProgram. That row gets a decoded suffix on its name and the
 * onplay icon, and its view is kept in playingView. Every other row gets the huikan icon.
 */
package app.tvback.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.application.MyApplication;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvback.domain.ProgramInfo;

import java.util.ArrayList;

/**
 * 节目单
 */
public class ProgramAdapter extends BaseAdapter {
	public ArrayList<ProgramInfo> programs;
	public LayoutInflater inflater;

	public class ProgramViewHolder {
		public TextView timeView;
		public TextView nameView;
		public ImageView logoView;
	}

	/**
	 * Static, so it is shared by every ProgramAdapter and holds the last view bound as playing.
	 * Because views are recycled, it can later point at a row that shows another program.
	 */
	public static View playingView;

	public ProgramAdapter(Context ctx, ArrayList<ProgramInfo> data) {
		this.programs = data;
		this.inflater = LayoutInflater.from(ctx);
		// The context must be an Activity whose Application is a MyApplication, or this cast
		// throws ClassCastException.
		app = (MyApplication)(((Activity)ctx).getApplication());
	}

	@Override
	public int getCount() {
		if (programs != null)
			return programs.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ProgramViewHolder viewHolder;


	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view=contentView;
		if (null == view) {
			view = inflater.inflate(R.layout.lv_tv_back_column_item, null);
			viewHolder = new ProgramViewHolder();
			viewHolder.timeView = (TextView) view
					.findViewById(R.id.tv_back_time);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.tv_back_name);
			viewHolder.logoView=(ImageView) view.findViewById(R.id.tv_back_log);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ProgramViewHolder) view.getTag();
		}

		ProgramInfo item = programs.get(position);
		// This text is replaced in both branches below, plain or with the suffix.
		viewHolder.nameView.setText(item.getProgramName());
		viewHolder.timeView.setText(item.getTime());
		String playing =app.playingProgram;
		// The stored value must be built in the same order, weekday index then time then name, or
		// no row ever matches.
		if (playing != null
				&& playing
						.equals(TVBackActivity.weekdayIndex + item.getTime() + item.getProgramName())) {
			playingView=view;
			viewHolder.nameView.setText(item.getProgramName()+decode(0,16,-30780));
			viewHolder.logoView.setImageResource(R.drawable.onplay);
		} else {
			viewHolder.nameView.setText(item.getProgramName());
			// The else branch resets both name and icon, so a recycled view that showed the
			// playing program does not keep its marker.
			viewHolder.logoView.setImageResource(R.drawable.huikan);
		}

		return view;
	}

	public MyApplication app;
	private static short[] encoded = 
	{-30748,-30748,-30748,-30748,-30748,-30748,30924,-10679,-4891,-2179,-10689,-10580,-9333,-7686,-258,30925};
	/**
	 * XOR slice decoder: the chars come from encoded[f..t-1] XOR k, and here (0,16) reads the
	 * whole table.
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

}
