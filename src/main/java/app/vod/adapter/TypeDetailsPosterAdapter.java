/*
 * Binds VodDataInfo items into poster cells, each with a poster image, a title and a state line,
 * using the mv_type_details_item layout. Its list is a static field of this class, separate from
 * TypeDetailsAdapter's, and every instance shares it. The most recently constructed adapter sets
 * its contents. Posters load asynchronously through the given ImageLoader with options built once
 * per instance, and cells are recycled through a ViewHolder stored as the view tag.
 */
package app.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.drarimex.sjkj.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

public class TypeDetailsPosterAdapter extends BaseAdapter {
	/**
	 * Shared by all instances of this class. A new constructor call swaps the list under any
	 * adapter already in use.
	 */
	public static List<VodDataInfo> videoList;
	public ImageLoader imageLoader;
	public LayoutInflater inflater;
	public DisplayImageOptions displayOptions;


	public TypeDetailsPosterAdapter(Context context,ArrayList<VodDataInfo> videoList, ImageLoader imageLoader) {
		// Writes the static field, so the qualifier separates it from the parameter of the same
		// name.
		TypeDetailsPosterAdapter.videoList = videoList;
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,8644));
		// The default film image stands in while loading, for an empty URI and after a failure.
		// Recycled posters are cleared first, images are cached in memory and on disk as RGB_565,
		// and each fades in over 300 ms.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_film_img)
				.showImageForEmptyUri(R.drawable.default_film_img)
				.showImageOnFail(R.drawable.default_film_img)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on each getView call, it holds only the holder of the cell being bound at that
	 * moment.
	 */
	public ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell gets its three child views looked up once and stored as the tag. A recycled
		// cell reuses the stored holder.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.mv_type_details_item, null);
			holder = new ViewHolder();
			holder.poster = (ImageView) convertView.findViewById(R.id.video_poster);
			holder.stateText = (TextView) convertView.findViewById(R.id.video_state);
			holder.nameText = (TextView) convertView.findViewById(R.id.video_name);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		VodDataInfo videoInfo = videoList.get(position);
		imageLoader.displayImage(videoInfo.getPic(), holder.poster, displayOptions);
		holder.nameText.setText(videoInfo.getTitle());
		// All three fields are rebound on every call, so a recycled cell shows nothing left over
		// from the video it displayed before.
		holder.stateText.setText(videoInfo.getState());
		return convertView;
	}

	public class ViewHolder {
		public ImageView poster;
		public TextView stateText;
		public TextView nameText;
	}

	private static short[] encodedChars = {8616, 8613, 8637, 8619, 8625, 8624, 8603, 8621, 8618, 8610, 8616, 8613, 8624, 8609, 8630};
	/**
	 * Produces endIndex minus startIndex characters, each encodedChars entry in that range XOR-ed
	 * with the low 16 bits of keyChar.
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
