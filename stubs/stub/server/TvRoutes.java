package stub.server;

import app.tvback.xml.XmlHandler;
import app.tvlive.PlayerDialogClickListener;
import app.tvlive.SourceResponseListener;
import app.ui.adapter.TvStationAdapter;
import app.util.AppUtils;
import app.xml.model.ChannelParser;

import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.TvStationActivity;
import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.tvback.domain.ChannelInfo;
import com.drarimex.sjkj.tvback.domain.MediaInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The stand-in server's routes for the tv area. Catch-up: the channel list (at the address
 * TVBackActivity names) links to each channel's dates, a date to its programmes, a programme to its
 * media list (one item per 5-minute part), all from tv/catchup.json and the request's dates. Live:
 * the source check and each source's channel list (tv/live.json; a source missing there is down).
 * Stations (tv/stations.json), topics (tv/topics.json) and their images (tv/img). Element,
 * attribute and reply names, and the addresses the code names, are taken at run time from the
 * code's own decode calls.
 */
class TvRoutes {

	static void register(StubServer server) {
		// Catch-up documents, read by the handlers of TVBackActivity.loadXml and loadMedia.
		Object list = handler(ChannelInfo.class), media = handler(MediaInfo.class);
		String item = hidden(list, "decode", 4, 5, 7003), name = hidden(list, "decode", 13, 18, 2918);
		String link = hidden(list, "decode", 5, 13, 1750), programme = hidden(list, "decode", 18, 21, 3753);
		String dateAttr = hidden(list, "decode", 21, 25, 281), charset = AppUtils.hidden(TVBackActivity.class, null, "decode", 0, 5, 1302);
		// A date label is written with the character that AppUtils.reformatDate replaces before parsing.
		String labelPattern = AppUtils.hidden(AppUtils.class, null, "decode", 160, 170, 4765);
		String labelFrom = AppUtils.hidden(AppUtils.class, null, "decode", 159, 160, 989), labelTo = AppUtils.hidden(AppUtils.class, null, "decode", 158, 159, 3417);
		server.route(hostPath(AppUtils.hidden(TVBackActivity.class, null, "decode", 51, 73, 25698)), request -> {
			StringBuilder xml = new StringBuilder();
			for (JsonElement c : channels()) {
				JsonObject channel = c.getAsJsonObject();
				xml.append(element(item, name, channel.get("name").getAsString(), link,
						base() + "/tvback/dates/" + channel.get("id").getAsString()));
			}
			return xml(xml, charset);
		});
		server.route("/tvback/dates/", request -> {
			JsonObject channel = channel(request.path.substring(14));
			if (channel == null || channel.has("missing")) {
				return StubServer.Response.notFound();
			}
			SimpleDateFormat label = new SimpleDateFormat(labelPattern);
			StringBuilder xml = new StringBuilder();
			for (int day = 0; day < 7; day++) {
				Date date = new Date(System.currentTimeMillis() - day * 86400000L);
				String value = new SimpleDateFormat("yyyyMMdd").format(date);
				xml.append(element(item, name, label.format(date).replace(labelFrom, labelTo), link, base() + "/tvback/programmes/"
						+ channel.get("id").getAsString() + "/" + value, dateAttr, value));
			}
			return xml(xml, charset);
		});
		server.route("/tvback/programmes/", request -> {
			String[] part = request.path.substring(19).split("/");
			JsonObject channel = channel(part[0]);
			if (channel == null || part.length < 2) {
				return StubServer.Response.notFound();
			}
			String day = part[1].substring(4, 6) + "-" + part[1].substring(6);
			JsonArray programmes = channel.getAsJsonArray("programmes");
			StringBuilder xml = new StringBuilder();
			for (int i = 0; i < programmes.size(); i++) {
				JsonArray p = programmes.get(i).getAsJsonArray();
				xml.append(element(item, name, p.get(0).getAsString() + " " + p.get(1).getAsString() + " " + day,
						programme, base() + "/tvback/media/" + part[0] + "/" + part[1] + "/" + i));
			}
			return xml(xml, charset);
		});
		String mediaItem = hidden(media, "decode", 4, 7, 2667), mediaUrl = hidden(media, "decode", 7, 11, 6027);
		String mediaName = hidden(media, "decode", 29, 33, 8735);
		server.route("/tvback/media/", request -> {
			String[] part = request.path.substring(14).split("/");
			JsonObject channel = channel(part[0]);
			int index = part.length < 3 ? -1 : Integer.parseInt(part[2]);
			if (channel == null || index < 0 || index >= channel.getAsJsonArray("programmes").size()) {
				return StubServer.Response.notFound();
			}
			int parts = channel.getAsJsonArray("programmes").get(index).getAsJsonArray().get(2).getAsInt();
			StringBuilder xml = new StringBuilder();
			for (int i = 0; i < parts; i++) {
				xml.append(element(mediaItem, mediaUrl, base() + "/media/tv/" + request.path.substring(14) + "/" + i + ".mp4",
						mediaName, String.valueOf(i + 1)));
			}
			return xml(xml, charset);
		});
		server.route("/media/tv/", request -> new StubServer.Response(200, "video/mp4", new byte[16]));

		// Live TV: the source check, then the source's channel list (ChannelParser reads the first
		// attribute as the title and the second as the address).
		String fallback = AppUtils.hidden(PlayerDialogClickListener.class, null, "decode", 0, 6, -32127).toLowerCase();
		server.route("/api/live", request -> live(request.query.get("source"), fallback) == null
				? new StubServer.Response(503, "text/plain", "source down".getBytes()) : StubServer.Response.text("ok"));
		String livePrefix = AppUtils.hidden(SourceResponseListener.class, null, "decode", 0, 30, 9298);
		String liveSuffix = AppUtils.hidden(SourceResponseListener.class, null, "decode", 30, 34, 13827);
		String liveItem = AppUtils.hidden(ChannelParser.class, null, "decrypt", 5, 6, 6357), liveCharset = AppUtils.hidden(ChannelParser.class, null, "decrypt", 0, 5, 9362);
		String liveTitle = AppUtils.hidden(ChannelParser.class, null, "decrypt", 20, 29, 524), liveLink = AppUtils.hidden(ChannelParser.class, null, "decrypt", 29, 37, 9980);
		server.route(hostPath(livePrefix), request -> {
			String mode = (request.host + request.path).substring(hostPath(livePrefix).length());
			JsonArray channels = mode.endsWith(liveSuffix) ? live(mode.substring(0, mode.length() - liveSuffix.length()), fallback) : null;
			if (channels == null) {
				return StubServer.Response.notFound();
			}
			StringBuilder xml = new StringBuilder();
			for (int i = 0; i < channels.size(); i++) {
				xml.append(element(liveItem, liveTitle, channels.get(i).getAsString(), liveLink, base() + "/media/tv/live/" + mode + "/" + i + ".ts"));
			}
			return xml(xml, liveCharset);
		});

		// Stations: the reply code the activity accepts, and the list.
		String code = AppUtils.hidden(anonymous(TvStationActivity.class, com.android.volley.Response.Listener.class), null, "decode", 0, 3, 15041);
		server.route(hostPath(AppUtils.hidden(TvStationActivity.class, null, "decode", 0, 54, 25726)), request -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("code", code);
			reply.add("data", JsonParser.parseString(StubServer.dataText("tv/stations.json")));
			return StubServer.Response.json(reply.toString());
		});

		// Topics: the topic id is the value the code appends to its address.
		String topicUrl = AppUtils.hidden(TopicActivity.class, null, "decode", 30, 92, 32008);
		server.route(hostPath(topicUrl), request -> {
			String query = URI.create(topicUrl).getRawQuery();
			String id = query == null ? (request.host + request.path).substring(hostPath(topicUrl).length())
					: request.query.get(query.substring(query.lastIndexOf('&') + 1, query.lastIndexOf('=')));
			JsonObject topic = JsonParser.parseString(StubServer.dataText("tv/topics.json")).getAsJsonObject().getAsJsonObject(id);
			if (topic == null) {
				return StubServer.Response.notFound();
			}
			JsonArray items = topic.getAsJsonArray("data").deepCopy();
			for (JsonElement i : items) {
				i.getAsJsonObject().addProperty("pic", base() + "/img/tv/" + i.getAsJsonObject().get("pic").getAsString());
				// A catalogue title's details, on this server as the vod area's lists give them.
				i.getAsJsonObject().addProperty("nextlink", base() + i.getAsJsonObject().get("nextlink").getAsString());
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("videonum", items.size());
			reply.addProperty("totalpage", 1);
			reply.addProperty("pageindex", 1);
			reply.add("data", items);
			return StubServer.Response.json(reply.toString());
		});

		// Images: station icons and topic pictures under the prefixes the code names, and posters.
		for (String prefix : new String[] {"/img/tv/", hostPath(AppUtils.hidden(TvStationAdapter.class, null, "decodeString", 0, 22, -22024)),
				hostPath(AppUtils.hidden(TopicActivity.class, null, "decode", 92, 114, 21053))}) {
			server.route(prefix, request -> {
				String path = request.path;
				try {
					return new StubServer.Response(200, "image/png", StubServer.data("tv/img/" + path.substring(path.lastIndexOf('/') + 1)));
				} catch (java.io.IOException e) {
					return StubServer.Response.notFound();
				}
			});
		}
	}

	private static String base() {
		return System.getProperty("tv.server");
	}

	private static JsonArray channels() throws java.io.IOException {
		return JsonParser.parseString(StubServer.dataText("tv/catchup.json")).getAsJsonArray();
	}

	private static JsonObject channel(String id) throws java.io.IOException {
		for (JsonElement c : channels()) {
			if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** A live source's channel names; the code's default source serves the data's "default" entry. */
	private static JsonArray live(String source, String fallback) throws java.io.IOException {
		JsonObject sources = JsonParser.parseString(StubServer.dataText("tv/live.json")).getAsJsonObject();
		JsonElement channels = source == null ? null : sources.get(source.equals(fallback) ? "default" : source);
		return channels == null ? null : channels.getAsJsonArray();
	}

	/** One element with attributes given as name, value pairs, on a line of its own. */
	private static String element(String tag, String... attributes) {
		StringBuilder xml = new StringBuilder("  <").append(tag);
		for (int i = 0; i < attributes.length; i += 2) {
			xml.append(' ').append(attributes[i]).append("=\"")
					.append(attributes[i + 1].replace("&", "&amp;").replace("\"", "&quot;")).append('"');
		}
		return xml.append("/>\n").toString();
	}

	private static StubServer.Response xml(StringBuilder items, String charset) throws java.io.IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"" + charset + "\"?>\n<list>\n" + items + "</list>\n";
		return new StubServer.Response(200, "text/xml; charset=" + charset, xml.getBytes(charset));
	}

	/** host + path of an absolute address, as routes match it. */
	private static String hostPath(String url) {
		URI u = URI.create(url);
		return u.getHost() + u.getRawPath();
	}

	/** The anonymous XmlHandler of TVBackActivity that keeps a field of the given type. */
	private static Object handler(Class<?> field) {
		try {
			for (int i = 1; ; i++) {
				Class<?> type = anonymous(TVBackActivity.class, XmlHandler.class, i);
				if (type != null && Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getType() == field)) {
					Constructor<?> constructor = type.getDeclaredConstructors()[0];
					constructor.setAccessible(true);
					Object[] args = new Object[constructor.getParameterCount()];
					for (int a = 0; a < args.length; a++) {
						args[a] = constructor.getParameterTypes()[a] == int.class ? 0 : null;
					}
					return constructor.newInstance(args);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first anonymous class of outer that implements face. */
	private static Class<?> anonymous(Class<?> outer, Class<?> face) {
		for (int i = 1; ; i++) {
			Class<?> type = anonymous(outer, face, i);
			if (type != null) {
				return type;
			}
		}
	}

	private static Class<?> anonymous(Class<?> outer, Class<?> face, int i) {
		try {
			Class<?> type = Class.forName(outer.getName() + "$" + i, false, outer.getClassLoader());
			return face.isAssignableFrom(type) ? type : null;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A hidden string, from the object's own decode call with the arguments of the line using it. */
	private static String hidden(Object self, String method, int start, int end, int key) {
		return AppUtils.hidden(self.getClass(), self, method, start, end, key);
	}
}
