package stub.server;

import app.net.VolleyHelper.CryptoUtil;
import app.util.AppUtils;

import com.drarimex.sjkj.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The stand-in server's routes for the home area: splash and notice image, version info (the latest
 * version is the setting tv.stub.version, else the data file's), server time, the recommend list,
 * images and the update APK; recommend entries are videos, a topic (tv/topics.json) or a station
 * slot. The session check and the recommend check are licence requests: they
 * never accept a licence. Reply keys and slot codes are taken at run time from the code that reads them.
 */
class HomeRoutes {

	/** The slot codes' decode keys in RecommendListListener, for slots 3..8. */
	private static final int[] SLOT_KEYS = {9337, 15538, 14049, 10422, 9287, 9963};
	private static final String HOME = "com.drarimex.sjkj.HomeActivity";
	private static final String VERSION = "app.ui.VersionResponseListener";
	private static final String CHECK = "com.drarimex.sjkj.fragment.AuthRequest";

	static void register(StubServer server) {
		StubServer.Route notice = request -> {
			JsonObject reply = new JsonObject();
			reply.addProperty(hidden("app.ui.HomeResponseListener", "decode", 0, 3, 16301), base(request) + "/img/home/notice.png");
			return StubServer.Response.json(reply.toString());
		};
		server.route("/api/" + hidden(HOME, "decode", 239, 265, 25049), notice);
		server.route("/api/" + hidden("com.drarimex.sjkj.SplashActivity", "decode", 0, 26, -30427), notice);
		server.route("/img/home/", request -> new StubServer.Response(200, "image/png", StubServer.data(file(request))));
		server.route("/apk/", request -> new StubServer.Response(200, "application/vnd.android.package-archive",
				StubServer.data(file(request))));
		server.route("/time", request -> StubServer.Response.text(String.valueOf(System.currentTimeMillis() / 1000)));
		server.route("/ini/" + hidden(HOME, "decode", 265, 270, 22360), request -> {
			JsonObject latest = JsonParser.parseString(StubServer.dataText("home/version.json")).getAsJsonObject();
			JsonObject info = new JsonObject();
			info.addProperty(hidden(VERSION, "decode", 35, 41, 5899),
					Double.parseDouble(System.getProperty("tv.stub.version", latest.get("version").getAsString())));
			info.addProperty(hidden(VERSION, "decode", 41, 50, 9472), latest.get("message").getAsString());
			info.addProperty(hidden(VERSION, "decode", 50, 58, 14772),
					base(request) + "/apk/home/" + latest.get("apk").getAsString());
			JsonObject reply = new JsonObject();
			reply.addProperty(hidden(VERSION, "decode", 28, 32, 5577),
					hidden(VERSION, "decode", 75, 78, 16377));
			reply.addProperty(hidden(VERSION, "decode", 32, 35, 9248), info.toString());
			return StubServer.Response.json(reply.toString());
		});
		server.route("/top", request -> {
			JsonArray list = JsonParser.parseString(StubServer.dataText("home/recommend.json")).getAsJsonArray();
			JsonArray data = new JsonArray();
			for (JsonElement element : list) {
				JsonObject item = element.getAsJsonObject().deepCopy();
				int slot = item.remove("slot").getAsInt();
				item.addProperty("tjwei", hidden("app.recommend.RecommendListListener", "decryptString", 26 + slot, 27 + slot, SLOT_KEYS[slot - 3]));
				item.addProperty("tjpicslideurl", base(request) + "/img/home/" + item.remove("pic").getAsString());
				// A video's details path is on this server; a topic id or an empty one stays as it is.
				if (item.get("tjurl").getAsString().startsWith("/")) {
					item.addProperty("tjurl", base(request) + item.get("tjurl").getAsString());
				}
				data.add(item);
			}
			JsonObject reply = new JsonObject();
			reply.add("data", data);
			return StubServer.Response.json(reply.toString());
		});
		// Session check: refused, so the app clears the stored session.
		server.route("/auth", request -> code(hidden("app.ui.AuthResponseListener", "decode", 0, 4, 14878), 127));
		// Recommend check: a request claiming a licence is refused (127); one without a licence is
		// answered 200, on which the app goes to activation. 400 when it can't be read.
		server.route("/motion/", request -> {
			String payload;
			try {
				payload = CryptoUtil.decrypt(request.form.get(hidden(CHECK, "decode", 29, 33, 2147)), Api.getRC4Key());
			} catch (RuntimeException e) {
				payload = null;
			}
			boolean signed = payload != null
					&& CryptoUtil.sign(payload).equals(request.form.get(hidden(CHECK, "decode", 33, 37, 2599)));
			return code(hidden("app.recommend.RecommendActionResponse", "decryptString", 0, 4, 4790),
					!signed ? 400 : payload.contains("licence=0") ? 200 : 127);
		});
	}

	private static String base(StubServer.Request request) {
		return "http://" + request.headers.get("Host");
	}

	/** The data file that the path names after its route prefix (/img/home/x -> home/x). */
	private static String file(StubServer.Request request) {
		String path = request.path.substring(request.path.indexOf('/', 1) + 1);
		if (path.contains("..")) {
			throw new IllegalArgumentException(path);
		}
		return path;
	}

	private static StubServer.Response code(String key, int code) {
		JsonObject reply = new JsonObject();
		reply.addProperty(key, code);
		return StubServer.Response.json(reply.toString());
	}

	/** A hidden string, from the named class's own decode call with the arguments of the line using it (UserRoutes' too). */
	static String hidden(String type, String method, int start, int end, int key) {
		try {
			return AppUtils.hidden(Class.forName(type), null, method, start, end, key);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
