/*
 * Backs a catalog view where each item shows a poster, a title and a state line taken from a
 * VodDataInfo. The list sits in a static field, so every instance and any code reading
 * TypeDetailsAdapter.videoList share it, and the most recently constructed adapter decides its
 * contents. Posters load through the supplied ImageLoader with options fixed at construction, and
 * item views are recycled through a ViewHolder tag.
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

public class TypeDetailsAdapter extends BaseAdapter {
	/**
	 * Each constructor call replaces this list for all instances of the class, including ones
	 * already bound to a view.
	 */
	public static List<VodDataInfo> videoList;
	public ImageLoader imageLoader;
	public LayoutInflater inflater;
	public DisplayImageOptions displayOptions;


	public TypeDetailsAdapter(Context context,ArrayList<VodDataInfo> videoList, ImageLoader imageLoader) {
		// The class qualifier is needed because the parameter shadows the static field of the same
		// name.
		TypeDetailsAdapter.videoList = videoList;
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,9196));
		// One placeholder image covers loading, an empty URI and a failed load. A recycled poster
		// is cleared before each load, bitmaps are cached in memory and on disk at 2 bytes per
		// pixel, and each poster fades in over 300 ms.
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
	 * A single shared field reassigned on every getView call, it refers only to the holder of the
	 * item currently being bound.
	 */
	public ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// On first use the three child views are looked up once and kept in the tag. Later calls
		// with a recycled view read them back from it.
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
		// Poster, title and state are all set on every bind, so a recycled item keeps none of the
		// previous video's content.
		holder.stateText.setText(videoInfo.getState());
		return convertView;
	}

	public class ViewHolder {
		public ImageView poster;
		public TextView stateText;
		public TextView nameText;
	}

	private static short[] encodedChars = {9088, 9101, 9109, 9091, 9113, 9112, 9139, 9093, 9090, 9098, 9088, 9101, 9112, 9097, 9118};
	/**
	 * XORs each encodedChars entry from startIndex up to endIndex, end excluded, with the low 16
	 * bits of keyChar and returns the result as a string.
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
