/*
 * Serves the account and licence routes from in-memory accounts. Register and login read fields
 * only from a payload that payload decrypts with Api.getRC4Key and accepts when CryptoUtil.sign
 * matches. Their replies go through reply, which encrypts the data field with the same key. The
 * accounts map is shared with VodRoutes, whose sign-in check reads it.
 */
package stub.server;

import app.net.VolleyHelper.CryptoUtil;

import com.drarimex.sjkj.Api;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's routes for the user area: register and login keep accounts in memory while
 * the server runs; the licence requests (activation code, expiry) are always refused; the payment
 * page gives the address of its image. Reply keys are taken at run time from the listeners that
 * read them.
 */
class UserRoutes {

	private static final String LOGIN = "com.drarimex.sjkj.LoginResponseListener";

	/** name -> password of the accounts registered while the server runs. */
	static final Map<String, String> accounts = new ConcurrentHashMap<>();

	static void register(StubServer server) {
		server.route("/register/", request -> {
			Map<String, String> payload = payload(request);
			String name = payload.get("name");
			// Register answers 400 when there is no name, 115 when the name is taken (putIfAbsent
			// keeps the first password), and 200 otherwise.
			int code = name == null || name.isEmpty() ? 400 : accounts.putIfAbsent(name, payload.get("pwd")) != null ? 115 : 200;
			return reply("app.ui.RegisterResponseListener", 0, 4, 4865, 4, 7, 10727, code, "{}");
		});
		server.route("/login/", request -> {
			Map<String, String> payload = payload(request);
			String name = payload.get("name");
			if (name == null || !String.valueOf(accounts.get(name)).equals(payload.get("pwd"))) {
				return reply(LOGIN, 3, 7, 10133, 7, 10, 12399, 113, "{}");
			}
			JsonObject user = new JsonObject();
			user.addProperty(hidden(LOGIN, 0, 3, 5319), String.valueOf(Math.abs(name.hashCode())));
			JsonObject data = new JsonObject();
			data.add(hidden(LOGIN, 16, 20, 5862), user);
			data.addProperty(hidden(LOGIN, 20, 25, 10863), UUID.randomUUID().toString());
			return reply(LOGIN, 3, 7, 10133, 7, 10, 12399, 200, data.toString());
		});
		// Licence: an activation code is refused (150 when the request can be read, else 149),
		// and the expiry request is refused too; no reply carries an expiry.
		server.route("/card/", request -> refusal(hidden("app.ui.EmpowerStatusListener", 0, 4, 14278), decrypts(request) ? 150 : 149));
		server.route("/info/", request -> refusal(HomeRoutes.hidden("app.ui.EmpowerResponseListener", "decodeString", 3, 7, 13016), 150));
		server.route("/user/pay.png", request -> new StubServer.Response(200, "image/png", StubServer.data("user/pay.png")));
		String page;
		try {
			page = hidden("com.drarimex.sjkj.EmpowerActivity", 37, 72, 31079);
		} catch (IllegalStateException e) {
			return; // the activation screen is not in this build
		}
		server.route("/api/" + page.split("\\?")[0], request -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("pic", server.base() + "/user/pay.png");
			return StubServer.Response.json(reply.toString());
		});
	}

	/** The decrypted, correctly signed payload of an account request (name, pwd, time); else empty. */
	private static Map<String, String> payload(StubServer.Request request) {
		Map<String, String> fields = new HashMap<>();
		try {
			String text = CryptoUtil.decrypt(request.form.get(hidden("com.drarimex.sjkj.AuthStringRequest", 29, 33, 1513)), Api.getRC4Key());
			if (CryptoUtil.sign(text).equals(request.form.get(hidden("com.drarimex.sjkj.AuthStringRequest", 33, 37, 3599)))) {
				for (String pair : text.split("&")) {
					String[] nameValue = pair.split("=", 2);
					fields.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			// not a readable request: no fields
		}
		return fields;
	}

	private static boolean decrypts(StubServer.Request request) {
		for (String value : request.form.values()) {
			try {
				CryptoUtil.decrypt(value, Api.getRC4Key());
				return true;
			} catch (RuntimeException e) {
				// not a cipher text
			}
		}
		return false;
	}

	private static StubServer.Response reply(String listener, int codeStart, int codeEnd, int codeKey,
			int dataStart, int dataEnd, int dataKey, int code, String data) {
		JsonObject reply = new JsonObject();
		reply.addProperty(hidden(listener, codeStart, codeEnd, codeKey), code);
		reply.addProperty(hidden(listener, dataStart, dataEnd, dataKey), CryptoUtil.encrypt(data, Api.getRC4Key()));
		return StubServer.Response.json(reply.toString());
	}

	private static StubServer.Response refusal(String codeKey, int code) {
		JsonObject reply = new JsonObject();
		reply.addProperty(codeKey, code);
		return StubServer.Response.json(reply.toString());
	}

	private static String hidden(String type, int start, int end, int key) {
		return HomeRoutes.hidden(type, "decode", start, end, key);
	}
}
