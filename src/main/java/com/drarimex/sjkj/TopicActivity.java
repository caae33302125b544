/*
 * Screen for one topic. onCreate binds views and gallery listeners and reads four intent extras.
 * It URL-encodes the topic id into a GET request whose VodTypeInfo result goes to
 * TopicResponseListener, while the poster path is loaded into the background image. The activity
 * owns its own Volley queue; onDestroy cancels requests tagged with this activity and onStop stops
 * the queue.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.TopicErrorListener;
import app.ui.TopicItemClickListener;
import app.tv.main.TopicItemSelectedListener;
import app.tv.main.TopicResponseListener;
import app.db.DbManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.drarimex.sjkj.network.GsonRequest;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import common.text.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class TopicActivity extends BaseActivity {
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public Gallery gallery;
	public TextView topicNameView;
	public TextView detailMessageView;
	public ImageView posterView;
	public ImageView topicBackground;
	public String typeId;
    public String topicMessage;
	public String posterUrl;
	public String encodedTopicId;
	public DbManager dbManager;
	public DisplayImageOptions displayOptions;
	public ArrayList<VodDataInfo> vodItems;
	public RequestQueue volleyQueue;

	private static short[] encodedChars=new short[]{31344, 31357, 31348, 31329, 26079, 26078, 26056, 26072, 26057, 26066, 26073, 26078, 32111, 32100, 32106, 32125, 32100, 32110, 31085, 31080, 31087, 31082, 31092, 31091, 31085, 30666, 30667, 30681, 30610, 30599, 32096, 32124, 32124, 32120, 32050, 32039, 32039, 32105, 32120, 32123, 32038, 32100, 32123, 32103, 32124, 32124, 32038, 32107, 32103, 32101, 32039, 32105, 32120, 32120, 32039, 32105, 32120, 32120, 32038, 32120, 32096, 32120, 32055, 32102, 32103, 32114, 32114, 32100, 32109, 32053, 32100, 32097, 32123, 32124, 32046, 32107, 32100, 32105, 32123, 32123, 32053, 32105, 32106, 32100, 32125, 32101, 32046, 32124, 32113, 32120, 32109, 32053, 21077, 21065, 21065, 21069, 20999, 21010, 21010, 21066, 21066, 21066, 21011, 21070, 21072, 21065, 21067, 21063, 21072, 21011, 21086, 21074, 21072, 21010};

	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encodedChars[(index + start)] ^ key);
		}
		return new String(chars);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_detail);
		this.gallery = findViewById(R.id.topic_detail_gl);
		this.detailMessageView = findViewById(R.id.topic_detail_msg_tv);
		this.topicNameView = findViewById(R.id.tv_topic_name);
		this.posterView = findViewById(R.id.iv_topic_poster);
		this.topicBackground = findViewById(R.id.topic_bg);
		this.gallery.setOnItemSelectedListener(new TopicItemSelectedListener(this));
		this.gallery.setOnItemClickListener(new TopicItemClickListener(this));

		// Images that fail to load show a fixed placeholder. Views are cleared before loading, and
		// results are cached in memory and on disc. Images are scaled exactly to the view and fade
		// in over 300 ms.
		this.displayOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.hao260x366)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer( new FadeInBitmapDisplayer(300))
		.build();

		Intent intent = getIntent();
		// Each key is a decoded constant. Any extra the intent lacks comes back as null.
		this.typeId = intent.getStringExtra(decode(0, 4, 31268));
        this.topicMessage = intent.getStringExtra(decode(4, 12, 26043));
		this.posterUrl = intent.getStringExtra(decode(12, 18, 32013));
		this.encodedTopicId = intent.getStringExtra(decode(18, 25, 30977));
		try {
			// The topic id extra must be present, since encoding a null string throws. If the
			// charset is unsupported, the catch leaves the raw id in place.
			this.encodedTopicId = URLEncoder.encode(this.encodedTopicId, decode(25, 30, 30655));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.volleyQueue = Volley.newRequestQueue(this, new HurlStack());
		// The request URL is a decoded base followed by the encoded id. Parsing and error handling
		// belong to the two listeners, which receive this activity.
		GsonRequest<VodTypeInfo> topicRequest =new GsonRequest<VodTypeInfo>(Request.Method.GET, StringUtil.newBuilder(decode(30, 92, 32008)).append(this.encodedTopicId).toString(), VodTypeInfo.class, new TopicResponseListener(this), new TopicErrorListener(this));
		this.volleyQueue.add(topicRequest);
		// A posterUrl that is missing is appended as the text "null".
		String posterPath = decode(92, 114, 21053) + this.posterUrl;
		imageLoader.displayImage(posterPath, this.topicBackground);
        this.detailMessageView.setText(this.topicMessage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.volleyQueue !=null) {
			// Only requests tagged with this activity are cancelled.
			this.volleyQueue.cancelAll(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.volleyQueue !=null) {
			// stop() halts the queue's dispatcher threads. onCreate is the only place a queue is
			// created or requests are added.
			this.volleyQueue.stop();
		}
	}
}
