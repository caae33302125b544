/*
 * Shows one image per TV station, loading each station's channel picture through a Volley
 * ImageLoader supplied by the caller. The station list is kept by reference, not copied, so the
 * caller's later changes show up on the next getCount or getView. getView reuses tagged holders
 * from recycled views and starts a new image request on every bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cz.tv.R;
import com.drarimex.sjkj.domain.TVStationInfo;

import java.util.List;

public class TvStationAdapter extends BaseAdapter {
	/**
	 * Encoded characters of the fixed prefix placed before every channel picture, read as entries
	 * 0–21 with a single XOR key.
	 */
	private static short[] encodedStrings = {
		(short) -22128, (short) -22132, (short) -22132, (short) -22136, (short) -22078, (short) -22057, (short) -22057, (short) -22129, (short) -22129, (short) -22129, (short) -22058,
		(short) -22133, (short) -22123, (short) -22132, (short) -22130, (short) -22142, (short) -22123, (short) -22058, (short) -22117, (short) -22121, (short) -22123, (short) -22057
	};

	private static String decodeString(int index, int end, int xorVal) {
		char[] chars = new char[end - index];
		for (int i = 0; i < (end - (index)); i++) {
			chars[i] = (char) (encodedStrings[index + i] ^ xorVal);
		}
		return new String(chars);
	}

	public ImageLoader imageLoader;
	/**
	 * Reassigned by each getView call, so it only holds the latest row's holder.
	 */
	public ViewHolder holder;
	public Context context;
	public List<TVStationInfo> stations;

	public TvStationAdapter(Context context, List<TVStationInfo> stations, ImageLoader imageLoader) {
		this.context = context;
		this.stations = stations;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {

			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.tvstation_item, null);

			holder.icon = (ImageView) v.findViewById(R.id.tvs_item_img_iv);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}

		// The request URL is the decoded 22-character prefix followed by getChannelpic().
		// Transparent is shown both while loading and on error, so a failed load leaves the cell
		// blank.
		imageLoader.get(decodeString(0, 22, -22024)
				+ stations.get(position).getChannelpic(),
				/* requestImageListener */ImageLoader.getImageListener(
						/* icon */holder.icon,
						/* defaultImageResId */android.R.color.transparent,
						/* errorImageResId */android.R.color.transparent
				)
		);

		return v;
	}

	public class ViewHolder {
		public ImageView icon;
	}

}
