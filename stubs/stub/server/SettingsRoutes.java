package stub.server;

import app.ui.adapter.WallpaperAdapter;
import app.util.AppUtils;

import com.drarimex.sjkj.AboutActivity;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.SettingWallpaperActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The stand-in server's routes for the settings area: the wallpaper list (the pictures under
 * data/settings/skins), the wallpaper and update files (under /settings/ below the file address the
 * code names), and the about screen's update check, which offers data/settings/update.json when its
 * version (or the setting tv.stub.version) is above the version the request names. Addresses, reply
 * codes and separators are taken at run time from the code that uses them.
 */
class SettingsRoutes {

	static void register(StubServer server) {
		StubServer.Route files = request -> {
			String path = request.path.substring(request.path.indexOf("/settings/") + 1);
			if (path.contains("..")) {
				return StubServer.Response.notFound();
			}
			return new StubServer.Response(200, path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive",
					StubServer.data(path));
		};
		Object updateListener = inner(AboutActivity.class);
		for (String url : new String[] {AppUtils.hidden(SettingWallpaperActivity.class, null, "decode", 97, 119, -32526),
				AppUtils.hidden(WallpaperAdapter.class, null, "decodeString", 0, 22, -22764),
				AppUtils.hidden(updateListener.getClass(), updateListener, "decode", 4, 26, 14628)}) {
			URI uri = URI.create(url);
			server.route(uri.getHost() + uri.getPath() + "settings/", files);
			server.route(uri.getAuthority() + uri.getPath() + "settings/", files);
		}
		Object wallpaperListener = inner(SettingWallpaperActivity.class);
		server.route(hostPath(AppUtils.hidden(SettingWallpaperActivity.class, null, "decode", 0, 53, 24884)), request -> {
			String[] skins = new File(System.getProperty("tv.stubdata", "stubs/data"), "settings/skins").list();
			Arrays.sort(skins);
			JsonArray data = new JsonArray();
			for (String skin : skins) {
				JsonObject item = new JsonObject();
				item.addProperty("skinpath", "settings/skins/" + skin);
				data.add(item);
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("code", AppUtils.hidden(wallpaperListener.getClass(), wallpaperListener, "decode", 0, 3, 4685));
			reply.add("data", data);
			return StubServer.Response.json(reply.toString());
		});
		server.route(hostPath(AppUtils.hidden(AboutActivity.class, null, "decode", 0, 55, -15433)), request -> {
			String text = URLDecoder.decode(request.path, StandardCharsets.UTF_8) + request.query;
			String before = AppUtils.hidden(BaseActivity.class, null, "decode", 12, 20, 25301);
			int start = text.indexOf(before) + before.length();
			int end = text.indexOf(AppUtils.hidden(BaseActivity.class, null, "decode", 20, 26, 29801), start);
			if (start < before.length() || end < 0) {
				return new StubServer.Response(400, "text/plain", new byte[0]);
			}
			JsonObject latest = JsonParser.parseString(StubServer.dataText("settings/update.json")).getAsJsonObject();
			JsonObject reply = new JsonObject();
			reply.addProperty("msg", "");
			if (Double.parseDouble(System.getProperty("tv.stub.version", latest.get("version").getAsString()))
					> Double.parseDouble(text.substring(start, end))) {
				JsonObject data = new JsonObject();
				data.addProperty("type", AppUtils.hidden(updateListener.getClass(), updateListener, "decode", 3, 4, 13562));
				data.addProperty("versionremark", latest.get("versionremark").getAsString());
				data.addProperty("apkurl", "settings/" + latest.get("apk").getAsString());
				reply.addProperty("code", AppUtils.hidden(updateListener.getClass(), updateListener, "decode", 0, 3, 12540));
				reply.add("data", data);
			} else {
				reply.addProperty("code", AppUtils.hidden(updateListener.getClass(), updateListener, "decode", 40, 45, 6091));
			}
			return StubServer.Response.json(reply.toString());
		});
	}

	private static String hostPath(String url) {
		URI uri = URI.create(url);
		return uri.getHost() + uri.getPath();
	}

	/** The screen's reply listener (its first anonymous class), whose decode reads its own table. */
	private static Object inner(Class<?> screen) {
		try {
			Constructor<?> constructor = Class.forName(screen.getName() + "$1").getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			return constructor.newInstance(new Object[constructor.getParameterCount()]);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
