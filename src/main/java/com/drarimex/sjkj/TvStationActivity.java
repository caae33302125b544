/*
 * Grid of TV stations. onCreate loads all saved collections from the database, then sends one GET
 * request for the station list. stationListener accepts a reply only when its code matches a
 * decoded constant. It then drops every channel whose name equals a collected channel's name and
 * shows the rest through TvStationAdapter. Errors show a throttled toast, and onDestroy stops the
 * activity's own queue.
 */
package com.drarimex.sjkj;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;

import app.net.VolleyHelper;
import app.util.AppUtils;
import app.db.DbManager;
import app.ui.TvStationGsonRequest;
import app.ui.TvStationItemClickListener;
import app.tv.main.TvStationItemSelectedListener;
import app.ui.adapter.TvStationAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.drarimex.sjkj.dao.bean.TVSCollect;
import com.drarimex.sjkj.domain.TVStation;
import com.drarimex.sjkj.domain.TVStationInfo;

import java.util.ArrayList;
import java.util.List;

public class TvStationActivity extends BaseActivity {
	public static final int DEFAULT_ID=0;
	private static short[] encodedChars=new short[]{25622, 25610, 25610, 25614, 25668, 25681, 25681, 25613, 25619, 25610, 25608, 25604, 25619, 25680, 25629, 25617, 25619, 25681, 25623, 25616, 25626, 25627, 25606, 25680, 25614, 25622, 25614, 25681, 25629, 25622, 25631, 25616, 25616, 25627, 25618, 25681, 25625, 25627, 25610, 25613, 25607, 25613, 25629, 25622, 25631, 25616, 25616, 25627, 25618, 25680, 25620, 25613, 25617, 25616};

	public GridView channelGrid;
	public RequestQueue volleyQueue;
	public ImageLoader imageLoader;
	public List<TVSCollect> collections;
	public List<TVStationInfo> channelList;

	public Response.Listener<TVStation> stationListener=new Response.Listener<TVStation>(){
		// This anonymous class has its own table and decode, so the call below reads these three
		// entries, not the activity's table.
		private static short[] encodedChars=new short[]{15091, 15089, 15089};

		@Override
		public void onResponse(TVStation station) {
			if(station !=null) {
				String code=station.getCode();
				// Comparing the constant against the code means a null code is simply unequal
				// instead of throwing.
				if(decode(0, 3, 15041).equals(code)) {
					List<TVStationInfo> channels=station.getData();

					// keep only channels that are not already in the collection
					List<TVStationInfo> filtered=new ArrayList<TVStationInfo>();
					// Each channel is checked against every collection by name, costing channels ×
					// collections comparisons. For example, channels A, B, C with B collected
					// leave A, C. With no collections, every channel is kept.
					for(TVStationInfo tvChannel:channels) {
						boolean exists=false;
						for(TVSCollect collected:collections) {
							String tvName=tvChannel.getChannelname();
							String collectName=collected.getChannelname();
							// The channel name must not be null, or equals throws.
							exists=tvName.equals(collectName);
							if(exists)break;
						}
						if(!exists) {
							filtered.add(tvChannel);
						}
					}
					channelList=filtered;
					// The filtered list replaces channelList, so item listeners given this
					// activity see only the uncollected channels.
					channelGrid.setAdapter(new TvStationAdapter(context, channelList, imageLoader));
				}
			}
		}

		// XOR-decodes the slice [start, end) of encodedChars with the given key
		private static String decode(int start, int end, int key) {
			char[] chars=new char[end - start];
			for(int index=0; index < end - start; index++) {
				chars[index]=(char)(encodedChars[(index + start)] ^ key);
			}
			return new String(chars);
		}
	};

	public Response.ErrorListener stationErrorListener=new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			AppUtils.showToastThrottled(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
			if(error instanceof TimeoutError) {
			}else if(error instanceof AuthFailureError) {
				error.toString();
			}
		}
	};

	/**
	 * Starts at -1, meaning no position is recorded until a listener sets one.
	 */
	public int selectedPosition=-1;

	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		char[] chars=new char[end - start];
		for(int index=0; index < end - start; index++) {
			chars[index]=(char)(encodedChars[(index + start)] ^ key);
		}
		return new String(chars);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_station_grid);
		this.channelGrid=(GridView) findViewById(R.id.tvstation_gv);
		// A transparent selector hides the grid's default highlight.
		this.channelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Animation itemAnimation=AnimationUtils.loadAnimation(context, R.anim.setbig2);
		LayoutAnimationController gridAnimation=new LayoutAnimationController(itemAnimation);
		gridAnimation.setOrder(LayoutAnimationController.ORDER_RANDOM);
		// The 0.5 delay is a fraction of the item animation's duration, and items start in random
		// order.
		gridAnimation.setDelay(0.5f);
		this.channelGrid.setLayoutAnimation(gridAnimation);
		
		this.channelGrid.setOnItemSelectedListener(new TvStationItemSelectedListener(this));
		this.channelGrid.setOnItemClickListener(new TvStationItemClickListener(this));

		DbManager db=DbManager.getInstance(context);
		// Collections must be loaded before the request is sent, because stationListener filters
		// against this list.
		this.collections=db.finalDb.findAll(TVSCollect.class);
		this.volleyQueue=Volley.newRequestQueue(context, new HurlStack());
		this.imageLoader=VolleyHelper.instance.getImageLoader();
	
		// The full request URL is a single decoded constant of 54 characters.
		String requestUrl=decode(0, 54, 25726);
		TvStationGsonRequest stationRequest=new TvStationGsonRequest(this, Request.Method.GET, requestUrl, TVStation.class, stationListener, stationErrorListener);
		this.volleyQueue.add(stationRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the queue's dispatchers are stopped; already queued requests are not cancelled
		// here.
		this.volleyQueue.stop();
	}

}
