/*
 * Shows a splash screen, sends one API request and moves on to HomeActivity. Navigation is driven
 * by handler messages: 10 opens the home screen and finishes, while 18 rechecks the network every
 * 3 s and sends 10 once it is available. When online, onStart posts 10 after one second; when
 * offline, it shows an ExitDialog and starts the 18 loop. onStop removes both messages and stops
 * the queue, onRestart restarts it, and onDestroy cancels every request.
 */
package com.drarimex.sjkj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.net.VolleyHelper;

import base.app.tv.ErrorLogListener;
import app.tv.ui.ApiResponseListener;
import app.dialog.ExitDialog;
import app.util.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;

public class SplashActivity extends BaseActivity
{
	public static final int DEFAULT_CODE = 0;
	private static short[] encoded = {-30454, -30396, -30379, -30388, -30453, -30379, -30387, -30379, -30454, -30340, -30388, -30389,
			-30398, -30372, -30384, -30396, -30389, -30447, -30442, -30454, -30384, -30377, -30391, -30342, -30396,
			-30399, -14460, -14839, -8193, 14091, -9360, -7218, -4400, -15412, -15807, -9289, 13123, -8392, 17297,
			-11798, 11602, -13912, -7188, -29540, -13912, 13659, -4358, -14380, -9859, -12216, 13663, -13418, -6021,
			17297, -12499, -5195, 14115, -15373, -15412, -15807, 17282, -12162, 30223, -1357, -8661, 701, -2451,
			-2449, -15490, 29428, -440, -9520, -15371, -2471};
	public Handler handler;
	public RequestQueue requestQueue;
	public long startTime;
	public ImageView adImage;
	public ImageLoader imageLoader;
	public RelativeLayout splashLayout;

	public SplashActivity()
	{
		// The Handler is built in the constructor, so it exists before any lifecycle method runs,
		// and it is bound to the looper of the thread that constructs the activity.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 10:// 跳转
						openPage(HomeActivity.class, null);
						finish();
						break;
					case 18:// 再次请求网络
						if (AppUtils.isNetworkAvailable(context))
						{
							handler.sendEmptyMessage(10);
						}
						else
						{
							handler.sendEmptyMessageDelayed(18, 3000);
						}
						break;
				}
			}
		};
		// VolleyHelper.instance must already exist when the activity is constructed.
		imageLoader = VolleyHelper.instance.getImageLoader();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		requestQueue = Volley.newRequestQueue(this, new HurlStack());
		splashLayout = (RelativeLayout)findViewById(R.id.rl_splash);
		splashLayout.setBackgroundResource(R.drawable.splash);
		adImage = (ImageView)findViewById(R.id.splash_ad);
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		requestQueue.start();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (AppUtils.isNetworkAvailable(context))
		{
			startTime = System.currentTimeMillis();
			String url = Api.getApiUrl(decode(0, 26, -30427));
			StringRequest stringRequest = new StringRequest(url, new ApiResponseListener(this),
					ErrorLogListener.INSTANCE);
			requestQueue.add(stringRequest);
			// add returns once the request is queued, so time measures queuing only. With time at
			// or under 3000 ms, message 10 is posted after 1000 ms.
			long endTime = System.currentTimeMillis();
			long time = endTime - startTime;// 获取当前网络请求用的时间
			if (time > 3000)
			{
				handler.sendEmptyMessage(10);
			}
			else
			{
				handler.sendEmptyMessageDelayed(10, 1000);
			}
		}
		else
		{
			// The inherited dialog is reused if it already exists, and its four texts come from
			// the table.
			noticeDialog = (noticeDialog == null) ? new ExitDialog(context) : noticeDialog;
			noticeDialog.returnHome = true;
			noticeDialog.titleView.setText(decode(26, 31, -18219));
			noticeDialog.messageView.setText(decode(31, 61, -17251));
			noticeDialog.confirmView.setText(decode(61, 67, -30461));
			noticeDialog.cancelView.setText(decode(67, 74, -29192));
			noticeDialog.setCancelable(true);
			noticeDialog.setCanceledOnTouchOutside(false);
			noticeDialog.show();
			// The first network recheck comes after 1 s, and later ones every 3 s, through message
			// 18.
			handler.sendEmptyMessageDelayed(18, 1000);
		}
	}

	// Rebuilds a string from the XOR-encoded table
	private static String decode(int start, int end, int key)
	{
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
		{
			chars[i] = (char)(encoded[start + i] ^ key);
		}
		return new String(chars);
	}

	@Override
	public void onBackPressed()
	{
		// Back ends the whole process, not just this screen.
		System.exit(0);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppUtils.dismissProgressDialog();
		if (requestQueue != null)
		{
			// A filter that accepts every request cancels all pending ones.
			requestQueue.cancelAll(request -> true);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Removing both messages stops navigation and polling while the screen is hidden. onStart
		// posts new ones when the screen returns.
		handler.removeMessages(10);
		handler.removeMessages(18);
		if (requestQueue != null)
		{
			requestQueue.stop();
		}
	}
}
