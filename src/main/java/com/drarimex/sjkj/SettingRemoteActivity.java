/*
 * Runs a small HTTP server while the screen is visible and shows the address where it can be
 * reached. onCreate finds the device's first usable IPv4 address and shows it, with the port,
 * after a help text. onStart creates the server with an upload handler and an asset handler,
 * starts it, and registers a package broadcast receiver; onStop undoes both. When a broadcast
 * names the package recorded in the ServerController, a delayed message goes to that controller's
 * handler.
 */
package com.drarimex.sjkj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import app.util.AssetRequestHandler;
import app.util.ServerController;
import app.util.UploadHandler;

import com.cz.tv.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import net.sunniwell.android.httpserver.HttpServer;

import org.apache.http.protocol.HttpRequestHandlerRegistry;

public class SettingRemoteActivity extends BaseActivity
{
	private static short[] encoded = {28885, 28852, 28840, 28840, 28844, 28902, 28915, 28915, 29758, -17826, -17916, -17919,
			-17891, -17890, -17904, -17899, -17825, -17904, -17902, -17915, -17896, -17890, -17889, -28745, -30399,
			-30386, -30396, -30382, -30385, -30391, -30396, -30450, -30391, -30386, -30380, -30395, -30386, -30380,
			-30450, -30399, -30397, -30380, -30391, -30385, -30386, -30450, -30352, -30367, -30365, -30357, -30367,
			-30361, -30363, -30337, -30367, -30364, -30364, -30363, -30364, -26538, -26553, -26555, -26547, -26553,
			-26559, -26557};
	public TextView urlText;
	/**
	 * The same port goes into the shown URL and into the server, so the two always agree.
	 */
	public int port = 10101;
	public ServerController server;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_remote);
		findViewById(R.id.setting_remote).setBackgroundResource(R.drawable.video_details_bg);
		urlText = (TextView)findViewById(R.id.remote_installation_content_url_tv);
		String ip = null;
		String helpInfo = getResources().getString(R.string.remote_installation_help_info);
		try
		{
			// Take the first IPv4 address that is neither loopback nor link-local
			search:
			for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements();)
			{
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				while (inetAddresses.hasMoreElements())
				{
					InetAddress address = inetAddresses.nextElement();
					// Loopback and link-local addresses are skipped because another device on the
					// network cannot use them.
					if (address instanceof Inet4Address && !(address.isLoopbackAddress() || address.isLinkLocalAddress()))
					{
						ip = address.getHostAddress().toString();
						break search;
					}
				}
			}
		}
		catch (SocketException e)
		{
			// If no address is found or a SocketException occurs, ip stays null, and string
			// concatenation then shows the text "null" in the URL.
			ip = null;
		}
		String urlInfo = helpInfo + decode(0, 8, 28892) + ip + decode(8, 9, 29700) + port;
		urlText.setText(urlInfo);
		server = new ServerController(context);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			// Each onStart builds a new HttpServer and stores it in the controller so onStop can
			// stop it. The upload handler is kept as server.callback.
			HttpRequestHandlerRegistry registry = (server.server = new HttpServer(port))
					.getHttpRequestHandlerRegistry();
			UploadHandler uploadHandler = server.callback = new UploadHandler(server.handler, server.context);
			// Uploads are registered under a 14-character pattern, and a 1-character pattern is
			// served by AssetRequestHandler.
			registry.register(decode(9, 23, -17807), uploadHandler);
			registry.register(decode(23, 24, -28771), new AssetRequestHandler(server.context));
			server.server.start();
		}
		catch (Exception e)
		{
			// the server is optional; failures are ignored
		}
		IntentFilter intentFilter = new IntentFilter();
		// Package broadcasts carry a data Uri, so the filter must also declare a scheme or those
		// broadcasts are never delivered.
		intentFilter.addAction(decode(24, 59, -30432));
		intentFilter.addDataScheme(decode(59, 66, -26586));
		registerReceiver(packageReceiver, intentFilter);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// If the HttpServer constructor threw on the first start, server.server is still null. The
		// receiver is registered outside the try, so unregistering it always pairs with onStart.
		if (server.server != null)
			server.server.stop();
		unregisterReceiver(packageReceiver);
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

	public BroadcastReceiver packageReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The scheme-specific part is the package name. On a match with server.apkPackage, the
			// controller's handler gets a message one second later with what = 1002, arg1 = 1 and
			// obj = the package name.
			String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
			if (schemeSpecificPart.equals(server.apkPackage))
			{
				Message message = server.handler.obtainMessage();
				message.arg1 = 1;
				message.obj = schemeSpecificPart;
				message.what = 1002;
				server.handler.sendMessageDelayed(message, 1000L);
			}
		}
	};
}
