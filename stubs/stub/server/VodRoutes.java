/*
 * Builds every reply from vod/titles.txt, which titles reads afresh on each call, so a title's id
 * is its position among the data lines. Lists and search go through page, and each entry goes
 * through item. The sign-in check reads UserRoutes.accounts.
 */
package stub.server;

import app.ui.HomeTabClickListener;
import app.util.AppUtils;
import app.vod.ApiResultListener;
import app.vod.FilterResponseListener;

import com.drarimex.sjkj.vod.ParamsRequest;
import com.drarimex.sjkj.vod.SearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in server's routes for the vod area, over the catalogue in vod/titles.txt: category
 * lists by page (30 a page) with area/year filters and sorting, the filter lists, search by
 * letters, detail pages (two sources, episodes, related titles), posters and a tiny media file
 * per episode. The check before a title opens is a sign-in check: 200 for an account the user
 * area's stand-in holds with that password, 127 otherwise. Hidden names are taken at run time
 * from the code that uses them.
 */
class VodRoutes {

	static final int PAGE = 30;
	/** The category paths of Api, with the bounds and key of each one's type name in HomeTabClickListener. */
	static final String[] CATEGORIES = {"us", "tvplay", "tvshow", "movie", "live", "korean", "comic", "4k"};
	/**
	 * BOUNDS has one more entry than CATEGORIES because category i uses BOUNDS[i] to BOUNDS[i+1];
	 * for "tvplay", item reads 12 to 18 with key -31595.
	 */
	static final int[] BOUNDS = {4, 12, 18, 24, 29, 33, 45, 50, 55};
	static final int[] KEYS = {-26809, -31595, -30322, -30735, -32126, -29226, -26515, -30675};

	record Title(int id, String category, String title, String area, String year, int episodes, String director, String[] actors) {
	}

	static void register(StubServer server) {
		server.route("/vod/", request -> {
			String category = request.path.substring("/vod/".length());
			List<Title> titles = select(t -> t.category.equals(category));
			String area = request.query.get(filterField(63, 67, 15663));
			String year = request.query.get(filterField(59, 63, 8276));
			String sort = request.query.get(filterField(55, 59, 4913));
			titles.removeIf(t -> area != null && !area.equals("All") && !area.equals(t.area)
					|| year != null && !year.equals("All") && !year.equals(t.year));
			if ("Latest".equals(sort)) {
				titles.sort(Comparator.comparing(Title::year).reversed());
			} else if ("A-Z".equals(sort)) {
				titles.sort(Comparator.comparing(Title::title));
			}
			return page(server, titles, number(request.query.get("page"), 1), PAGE);
		});
		server.route("/filter", request -> {
			JsonObject reply = new JsonObject();
			String[][] groups = {{"tvplay", "tvplay", "us", "korean"}, {"comic", "comic"}, {"tvshow", "tvshow"},
					{"movie", "movie", "4k"}, {"lunbo", "live"}, {"ustv", "us"}, {"koreantv", "korean"}};
			for (String[] group : groups) {
				List<String> categories = Arrays.asList(group).subList(1, group.length);
				List<Title> titles = select(t -> categories.contains(t.category));
				JsonArray filters = new JsonArray();
				filters.add(filter("Area", filterField(63, 67, 15663), values(titles, Title::area)));
				filters.add(filter("Year", filterField(59, 63, 8276), values(titles, Title::year)));
				filters.add(filter("Sort", filterField(55, 59, 4913), List.of("Latest", "A-Z")));
				reply.add(group[0], filters);
			}
			return StubServer.Response.json(reply.toString());
		});
		server.route("/search", request -> {
			String key = request.query.getOrDefault("key", "").toUpperCase();
			// A key of ALB matches a title whose letters contain ALB or whose word initials start
			// with ALB; an empty key matches nothing.
			List<Title> titles = select(t -> !key.isEmpty() && (letters(t.title).contains(key) || initials(t.title).startsWith(key)));
			return page(server, titles, number(request.query.get(param(24, 30, 3417)), 1), number(request.query.get(param(30, 40, 4479)), PAGE));
		});
		server.route("/detail/", request -> {
			Title title = titles().get(Integer.parseInt(request.path.substring("/detail/".length())));
			boolean series = title.episodes > 1;
			JsonObject info = new JsonObject();
			info.addProperty("id", "t" + title.id);
			info.addProperty("title", title.title);
			info.add("director", array(List.of(title.director)));
			info.add("type", array(List.of(series ? "Series" : "Feature")));
			info.add("actor", array(Arrays.asList(title.actors)));
			info.add("area", array(List.of(title.area)));
			info.addProperty("intro", title.title + ", from " + title.area + " (" + title.year + ").");
			info.addProperty("img_url", server.base() + "/poster/" + title.id + ".png");
			info.addProperty("pubtime", title.year);
			info.addProperty("cur_episode", series ? String.valueOf(title.episodes) : null);
			// The second source is older: it has the first half of the episodes.
			JsonObject videos = new JsonObject();
			videos.add("yunnpan360", episodes(server, title, title.episodes));
			videos.add("789pan", episodes(server, title, (title.episodes + 1) / 2));
			info.add("videolist", videos);
			JsonObject about = new JsonObject();
			JsonArray similar = new JsonArray();
			for (Title other : select(t -> t.category.equals(title.category) && t.id != title.id)) {
				if (similar.size() < 8) {
					similar.add(item(server, other));
				}
			}
			about.add("similary", similar);
			JsonArray sameActor = new JsonArray();
			for (Title other : select(t -> t.id != title.id && !Collections.disjoint(Arrays.asList(t.actors), Arrays.asList(title.actors)))) {
				sameActor.add(item(server, other));
			}
			about.add("actor", sameActor);
			info.add("about", about);
			return StubServer.Response.json(info.toString());
		});
		// The sign-in check before a title or the search opens.
		server.route("/api/vod", request -> {
			String name = request.form.get(AppUtils.hidden(ParamsRequest.class, null, "decode", 0, 4, 6761));
			String password = request.form.get(AppUtils.hidden(ParamsRequest.class, null, "decode", 4, 8, 4711));
			boolean known = name != null && password != null && password.equals(UserRoutes.accounts.get(name));
			JsonObject reply = new JsonObject();
			reply.addProperty(AppUtils.hidden(ApiResultListener.class, null, "decode", 24, 28, 15905), known ? 200 : 127);
			return StubServer.Response.json(reply.toString());
		});
		server.route("/poster/", request -> new StubServer.Response(200, "image/png", StubServer.data("vod/poster.png")));
		// One second of silence as 8 kHz 8-bit mono WAV.
		server.route("/media/", request -> {
			ByteBuffer wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
			wav.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
					.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
			while (wav.hasRemaining()) {
				wav.put((byte) 128);
			}
			return new StubServer.Response(200, "audio/wav", wav.array());
		});
	}

	/** The catalogue, numbered by line. */
	static List<Title> titles() throws IOException {
		List<Title> titles = new ArrayList<>();
		for (String line : StubServer.dataText("vod/titles.txt").split("\n")) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				String[] f = line.split("\\|");
				titles.add(new Title(titles.size(), f[0], f[1], f[2], f[3], Integer.parseInt(f[4]), f[5], f[6].split(";")));
			}
		}
		return titles;
	}

	private static List<Title> select(Predicate<Title> test) throws IOException {
		List<Title> titles = titles();
		titles.removeIf(test.negate());
		return titles;
	}

	/** One page of titles as the app's VodTypeInfo. */
	private static StubServer.Response page(StubServer server, List<Title> titles, int page, int size) {
		JsonArray data = new JsonArray();
		// For page 2 of 45 titles at 30 a page, i runs from 30 to 44 and totalpage is 2; a page of
		// 0 or less starts below 0 and adds nothing.
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(titles.size(), page * size); i++) {
			data.add(item(server, titles.get(i)));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("videonum", titles.size());
		reply.addProperty("totalpage", Math.max(1, (titles.size() + size - 1) / size));
		reply.addProperty("pageindex", page);
		reply.add("data", data);
		return StubServer.Response.json(reply.toString());
	}

	private static JsonObject item(StubServer server, Title title) {
		JsonObject item = new JsonObject();
		item.addProperty("title", title.title);
		item.addProperty("pic", server.base() + "/poster/" + title.id + ".png");
		item.addProperty("state", title.episodes > 1 ? title.episodes + " episodes" : "HD");
		int category = Arrays.asList(CATEGORIES).indexOf(title.category);
		item.addProperty("type", AppUtils.hidden(HomeTabClickListener.class, null, "decodeString", BOUNDS[category], BOUNDS[category + 1], KEYS[category]));
		item.addProperty("nextlink", server.base() + "/detail/" + title.id);
		return item;
	}

	private static JsonArray episodes(StubServer server, Title title, int count) {
		JsonArray list = new JsonArray();
		for (int i = 1; i <= count; i++) {
			JsonObject episode = new JsonObject();
			episode.addProperty("title", title.episodes > 1 ? "Episode " + i : title.title);
			episode.addProperty("url", server.base() + "/media/" + title.id + "/" + i + ".wav");
			list.add(episode);
		}
		return list;
	}

	private static JsonObject filter(String name, String field, List<String> values) {
		JsonObject filter = new JsonObject();
		filter.addProperty("name", name);
		filter.addProperty("field", field);
		List<String> all = new ArrayList<>(values);
		// The sort list holds Latest and gets no All, while the area and year lists get All first,
		// which the /vod/ route treats as no filter.
		if (!values.contains("Latest")) {
			all.add(0, "All");
		}
		filter.add("values", array(all));
		return filter;
	}

	private static List<String> values(List<Title> titles, Function<Title, String> value) {
		TreeSet<String> set = new TreeSet<>();
		titles.forEach(t -> set.add(value.apply(t)));
		return new ArrayList<>(set);
	}

	private static JsonArray array(List<String> values) {
		JsonArray array = new JsonArray();
		values.forEach(array::add);
		return array;
	}

	private static String letters(String text) {
		return text.toUpperCase().replaceAll("[^A-Z0-9]", "");
	}

	private static String initials(String text) {
		StringBuilder initials = new StringBuilder();
		for (String word : text.toUpperCase().split(" ")) {
			initials.append(word.charAt(0));
		}
		return initials.toString();
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A filter field name, as FilterResponseListener compares it. */
	private static String filterField(int start, int end, int key) {
		return AppUtils.hidden(FilterResponseListener.class, null, "decode", start, end, key);
	}

	/** A search parameter name, without the '&' and '=' around it in SearchActivity's URL. */
	private static String param(int start, int end, int key) {
		String text = AppUtils.hidden(SearchActivity.class, null, "decode", start, end, key);
		return text.substring(1, text.length() - 1);
	}
}
