/*
 * Lets the user pick a wallpaper from a grid filled from a server list, and applies the choice
 * when the screen is destroyed. onCreate sets up the grid's entry animation and item click
 * listener, then queues a Volley GET for the list. responseListener fills wallpapers and the
 * adapter only when the response code matches. onDestroy reads selectedIndex: if a file of that
 * name is already stored it broadcasts the name, otherwise it starts a background download, and
 * then it stops the queue.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;

import common.text.StringUtil;

import app.ui.WallpaperDownloadTask;
import app.ui.WallpaperItemClickListener;
import app.ui.WallpaperRequest;
import app.ui.adapter.WallpaperAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.drarimex.sjkj.domain.Wallpaper;
import com.drarimex.sjkj.domain.WallpaperInfo;

import java.io.File;
import java.util.List;

public class SettingWallpaperActivity extends BaseActivity
{
	public static final int DEFAULT_CODE = 0;
	private static short[] encoded = {24924, 24896, 24896, 24900, 24846, 24859, 24859, 24899, 24899, 24899, 24858, 24903, 24921,
			24896, 24898, 24910, 24921, 24858, 24919, 24923, 24921, 24859, 24925, 24922, 24912, 24913, 24908, 24858,
			24900, 24924, 24900, 24859, 24903, 24927, 24925, 24922, 24859, 24915, 24913, 24896, 24903, 24927, 24925,
			24922, 24925, 24922, 24914, 24923, 24858, 24926, 24903, 24923, 24922, -32485, -21102, -21090, -21092,
			-21025, -21118, -21095, -21100, -21089, -21092, -21104, -21025, -21102, -21095, -21104, -21089, -21098,
			-21100, -21114, -21104, -21091, -21091, -21119, -21104, -21119, -21100, -21117, -16814, -16828, -16823,
			-16823, -16811, -16828, -16811, -16832, -16809, -16797, -16820, -16823, -16832, -16789, -16828, -16824,
			-16832, -32614, -32634, -32634, -32638, -32568, -32547, -32547, -32635, -32635, -32635, -32548, -32639,
			-32609, -32634, -32636, -32632, -32609, -32548, -32623, -32611, -32609, -32547};
	/**
	 * -1 means no choice was made. Any other value indexes wallpapers, so it is only valid once
	 * the list has loaded.
	 */
	public int selectedIndex = -1;
	public GridView gridView;
	public List<WallpaperInfo> wallpapers;
	public RequestQueue requestQueue;
	public Listener<Wallpaper> responseListener = new Listener<Wallpaper>()
	{
		// This is a separate 3-entry table for the expected response code, decoded with key 4685.
		private short[] encodedCode = {4735, 4733, 4733};

		@Override
		public void onResponse(Wallpaper response)
		{
			if (response != null)
			{
				String responseCode = response.getCode();
				String decodedResponseCode = decode(0, 3, 4685);

				// Only a matching code fills the grid. A null response or any other code leaves
				// the grid empty and wallpapers unchanged.
				if (decodedResponseCode.equals(responseCode))
				{
					wallpapers = response.getData();
					gridView.setAdapter(new WallpaperAdapter(context, wallpapers));
				}
			}
		}

		// Rebuilds a string from this listener's XOR-encoded table
		private String decode(int start, int end, int key)
		{
			char[] chars = new char[end - start];
			for (int i = 0; i < end - start; i++)
			{
				chars[i] = (char)(encodedCode[start + i] ^ key);
			}
			return new String(chars);
		}
	};
	public ErrorListener errorListener = new ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			// No branch changes any state, so after any error the grid stays empty and wallpapers
			// stays null.
			if (error instanceof TimeoutError)
			{
			}
			else if (error instanceof AuthFailureError)
			{
				error.toString();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_wallpaper);
		gridView = (GridView)findViewById(R.id.wallpaper_gv);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.setbig2);
		LayoutAnimationController lac = new LayoutAnimationController(anim);
		// Items appear in random order, each starting half an animation length after the previous
		// one.
		lac.setOrder(LayoutAnimationController.ORDER_RANDOM);
		lac.setDelay(0.5f);
		gridView.setLayoutAnimation(lac);
		gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
		// The activity owns this queue, and onDestroy stops it.
		requestQueue = Volley.newRequestQueue(context, new HurlStack());
		String url = decode(0, 53, 24884);
		WallpaperRequest request = new WallpaperRequest(this, Method.GET, url, Wallpaper.class, responseListener,
				errorListener);
		requestQueue.add(request);
	}

	@Override
	public void onDestroy()
	{
		if (selectedIndex != -1)// 该设置过更换壁纸
		{
			String selectedSkinPath = wallpapers.get(selectedIndex).getSkinpath();
			String fileName = wallpapers.get(selectedIndex).getSkinpath()
					.substring(wallpapers.get(selectedIndex).getSkinpath().lastIndexOf(decode(53, 54, -32460)) + 1);
			boolean hasDownload = false;
			// A file with the same name in the files directory is used as is; otherwise it gets downloaded
			File directory = context.getFilesDir();
			try
			{
				if (directory.exists() && directory.isDirectory())
				{
					File[] files = directory.listFiles();
					for (File file : files)
					{
						if (file.getName().equals(fileName))
						{
							Intent intent = new Intent();
							intent.setAction(decode(54, 80, -21007));
							intent.putExtra(decode(80, 97, -16859), fileName);
							sendBroadcast(intent);
							hasDownload = true;
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Otherwise the download URL is a fixed 22-character prefix plus the skin path. The
			// download runs on a plain Thread, which can keep running after this activity is gone.
			if (!hasDownload)
			{
				StringBuilder builder = new StringBuilder();
				String url = StringUtil.concat(builder, decode(97, 119, -32526), selectedSkinPath);
				new Thread(new WallpaperDownloadTask(this, url)).start();
			}
		}
		// Stopping the queue means no request still waiting in it gets dispatched after the screen
		// closes.
		requestQueue.stop();
		super.onDestroy();
	}

	// Rebuilds a string from the XOR-encoded table
	private static String decode(int start, int end, int key)
	{
		// Same slicing as above: decode(53, 54, -32460), for example, turns entry 53 into a
		// one-character string.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
		{
			chars[i] = (char)(encoded[start + i] ^ key);
		}
		return new String(chars);
	}
}
