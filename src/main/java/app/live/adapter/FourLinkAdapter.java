/*
 * Supplies list rows that each hold a single text view. Each row shows a node's level number with
 * a prefix chosen by its digit count, then a decoded separator, then the node's subtitle. Rows are
 * recycled through the view tag, which holds the text view.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.xml.model.CategoryNode;

import com.cz.tv.R;

import java.util.ArrayList;

public class FourLinkAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public ArrayList<CategoryNode> items = null;
	public TextView linkText = null;
	
	public FourLinkAdapter(ArrayList<CategoryNode> items, Context context){
		this.items = items;
		// The system service name comes from decode, which XORs each stored short in [start, end)
		// with key. The inflater is kept for every later getView call.
		this.inflater = (LayoutInflater)context.getSystemService(decode(0, 15, 208));
	}
	
	@Override
	public int getCount() {
		return this.items.size();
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
		View rowView = convertView;		
		// A new row is inflated only when the list offers none to reuse. The text view is stored
		// as the tag so that recycled rows skip findViewById.
		if(convertView==null){
			rowView = inflater.inflate(R.layout.live_fourlink, null);
            linkText = (TextView)rowView.findViewById(R.id.fourlink);
            rowView.setTag(linkText);
		}else{
			linkText = (TextView)convertView.getTag();
		}

		int number = items.get(position).level;
		String indent = "";
		// The prefix depends on digit count: level 7 takes the first prefix, 42 takes the second,
		// and 100 or more gets none.
		if(number<10){
			indent = decode(15, 17, -20276);
		}else if(number <100){
			indent = decode(17, 18, -32692);
		}
		
		String curText = indent + number + decode(18, 20, -20592) + items.get(position).subtitle;
		linkText.setText(curText);
		return rowView;
	}
	
	private static short[] encodedChars = {
		188, 177, 169, 191, 165, 164, 143, 185, 190, 182, 188, 177, 164, 181, 162, -20228,
		-20228, -32644, -20560, -20560
	};
	/**
	 * Returns end - start chars, each the XOR of key with one entry of encodedChars. Both start
	 * and end must lie within the array, or indexing throws.
	 */
	private static String decode(int start, int end, int key){
		final int length = end - start;
		char[] result = new char[length];
		for(int i=0;i<length;i++){
			result[i] = (char) (key ^ encodedChars[start+i]);
		}
		return new String(result);
	}
}
