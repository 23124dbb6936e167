/*
 * Stand-in for the app's game server (the *.example hosts in the code), which can't be had here.
 * A small HTTP server on 127.0.0.1:80, started once per JVM; stubs/hosts points the host names at
 * it. It answers by the script's file name, whatever the folder, and computes each reply from the
 * data file games.txt beside this class: filtering, ordering and paging, and comments kept in
 * memory. Replies are XML: a root element, the page's fields, and one <item> per record.
 */
package kr.pellalix.fgamebox.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class GameServer {

	public static final String BASE = "http://www.gamebox.example/simsimfree/pioong/";
	/** The cart table's columns that game_install.php sends, beside the swf and image urls. */
	private static final String[] INSTALL_COLUMNS = {"rowid", "depth", "sort", "sorten", "title", "titleen",
			"content", "contentko", "contenten", "wdate", "view", "ct_up", "ct_up_info", "ct_up_infoen", "ct_dn",
			"ct_dn_info", "ct_dn_infoen", "ct_left", "ct_left_info", "ct_left_infoen", "ct_right", "ct_right_info",
			"ct_right_infoen", "akey", "akey_info", "akey_infoen", "bkey", "bkey_info", "bkey_infoen", "xkey",
			"xkey_info", "xkey_infoen", "ykey", "ykey_info", "ykey_infoen"};
	private static final String[] GAME_FIELDS = {"rowid", "scid", "wdate", "prodName", "titleen", "prodSort",
			"sorten", "prodView", "img", "contentko", "contenten", "tubeurl", "series", "es_tag", "es_tagen"};
	private static final String[] SERIES_FIELDS = {"kseries", "eseries", "knote", "enote", "simg", "staga",
			"stagb", "stagc", "setaga", "setagb", "setagc"};
	private static final String[] SERIES_TAGS = {"staga", "stagb", "stagc", "setaga", "setagb", "setagc"};

	private static HttpServer server;

	private final List<Map<String, String>> games = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> series = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	private Map<String, String> notice = new HashMap<String, String>();
	/** The requests the server has answered, newest last: script name and form. */
	public static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	/** Starts the server once per JVM. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		final GameServer data = new GameServer();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> data.handle(exchange));
		server.start();
	}

	private GameServer() throws IOException {
		String text = new String(read(GameServer.class.getResourceAsStream("games.txt")), StandardCharsets.UTF_8);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (String block : text.split("\n\\s*\n")) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (String line : block.split("\n")) {
				int eq = line.indexOf('=');
				if (!line.startsWith("#") && eq > 0)
					record.put(line.substring(0, eq), line.substring(eq + 1));
			}
			String type = record.remove("type");
			if (record.containsKey("days")) {
				long days = Long.parseLong(record.remove("days"));
				record.put("wdate", format.format(new Date(System.currentTimeMillis() - days * 86400000L - 3600000L)));
			}
			if ("game".equals(type)) {
				record.put("img", BASE + "img/" + record.get("rowid") + ".png");
				if (record.containsKey("tubeurl"))
					record.put("tubeurl", BASE + record.get("tubeurl"));
				games.add(record);
			} else if ("series".equals(type)) {
				record.put("simg", BASE + "img/series_" + record.get("staga") + ".png");
				series.add(record);
			} else if ("comment".equals(type)) {
				comments.add(record);
			} else if ("notice".equals(type)) {
				notice = record;
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String script = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> form = parseForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
			synchronized (requests) {
				Map<String, String> request = new HashMap<String, String>(form);
				request.put("script", script);
				requests.add(request);
			}
			if (script.endsWith(".png")) {
				send(exchange, 200, "image/png", read(GameServer.class.getResourceAsStream(
						script.startsWith("series_") ? "series.png" : "game.png")));
			} else if (script.endsWith(".swf")) {
				send(exchange, 200, "application/x-shockwave-flash", ("FWS placeholder " + script).getBytes(StandardCharsets.UTF_8));
			} else if (script.endsWith(".html") || script.equals("redirect_fs.php")) {
				String page = html(script);
				send(exchange, page == null ? 404 : 200, "text/html; charset=UTF-8", (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
			} else {
				String xml = reply(script, form);
				send(exchange, xml == null ? 404 : 200, "text/xml; charset=UTF-8", (xml == null ? "not found" : xml).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String html(String name) {
		if (name.startsWith("fsbanner"))
			return "<html><body style=\"background:#303030;color:#fff\">Game Box "
					+ "<a href=\"play://game\">play</a> <a href=\"webdown://games\">webdown</a></body></html>";
		if (name.equals("redirect_fs.php"))
			return "<html><body>Game Box</body></html>";
		if (name.equals("webdown.html")) {
			StringBuilder html = new StringBuilder("<html><body><h3>Game Box downloads</h3>");
			for (Map<String, String> game : games)
				html.append("<a href=\"").append(BASE).append("swf/").append(game.get("rowid")).append(".swf\">")
						.append(escape(game.get("titleen"))).append("</a><br>");
			return html.append("</body></html>").toString();
		}
		Map<String, String> game = game(name.substring(0, name.length() - ".html".length()));
		if (game != null)
			return "<html><body>Video of " + escape(game.get("titleen")) + "</body></html>";
		return null;
	}

	private Map<String, String> game(String rowid) {
		for (Map<String, String> game : games)
			if (game.get("rowid").equals(rowid))
				return game;
		return null;
	}

	private String reply(String script, Map<String, String> form) {
		if (script.equals("bestgame_listad.php")) {
			String sort = form.get("sort");
			return gameList(form, g -> empty(sort) || sort.equals(g.get("prodSort")) || sort.equals(g.get("sorten")), byViews());
		}
		if (script.equals("bestgame_listes.php")) {
			String tag = form.get("es_tag"), tagen = form.get("es_tagen");
			return gameList(form, g -> g.containsKey("es_tag") && (empty(tag) && empty(tagen)
					|| !empty(tag) && tag.equals(g.get("es_tag")) || !empty(tagen) && tagen.equals(g.get("es_tagen"))), byViews());
		}
		if (script.equals("game_listad.php")) {
			String sort = form.get("sort"), name = form.get("prodname");
			return gameList(form, g -> (empty(sort) || sort.equals(g.get("prodSort")) || sort.equals(g.get("sorten")))
					&& (empty(name) || g.get("prodName").contains(name) || g.get("titleen").toLowerCase().contains(name.toLowerCase())), byDate());
		}
		if (script.equals("game_srgame.php")) {
			List<String> tags = new ArrayList<String>();
			for (String tag : SERIES_TAGS)
				if (!empty(form.get(tag)))
					tags.add(form.get(tag));
			List<String> found = new ArrayList<String>();
			for (Map<String, String> s : series)
				for (String tag : SERIES_TAGS)
					if (!empty(s.get(tag)) && tags.contains(s.get(tag)))
						found.add(s.get("staga"));
			return gameList(form, g -> found.contains(g.get("series")), byDate());
		}
		if (script.equals("game_serieslist.php")) {
			StringBuilder xml = new StringBuilder();
			for (Map<String, String> s : page(series, form, xml))
				item(xml, s, SERIES_FIELDS);
			return root(xml);
		}
		if (script.equals("game_qnoti.php")) {
			StringBuilder xml = new StringBuilder();
			item(xml, notice, "ntitle", "ntitleen", "ncontent", "ncontenten");
			return root(xml);
		}
		if (script.equals("game_install.php")) {
			Map<String, String> game = game(form.get("rowid"));
			if (game == null)
				return root(new StringBuilder());
			Map<String, String> record = new HashMap<String, String>(game);
			record.put("depth", "0");
			record.put("sort", game.get("prodSort"));
			record.put("title", game.get("prodName"));
			record.put("content", game.get("contentko"));
			record.put("view", game.get("prodView"));
			record.put("swfurl", BASE + "swf/" + game.get("rowid") + ".swf");
			record.put("imgurl", game.get("img"));
			StringBuilder xml = new StringBuilder();
			List<String> fields = new ArrayList<String>(Arrays.asList(INSTALL_COLUMNS));
			fields.add("swfurl");
			fields.add("imgurl");
			item(xml, record, fields.toArray(new String[0]));
			return root(xml);
		}
		if (script.equals("simcommentlist.php"))
			return commentList(form);
		return null;
	}

	private String gameList(Map<String, String> form, Predicate<Map<String, String>> filter, Comparator<Map<String, String>> order) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> game : games)
			if (filter.test(game))
				found.add(game);
		found.sort(order);
		StringBuilder xml = new StringBuilder();
		List<Map<String, String>> slice = page(found, form, xml);
		field(xml, "ntitle", notice.get("ntitle"));
		field(xml, "ntitleen", notice.get("ntitleen"));
		field(xml, "ncontent", notice.get("ncontent"));
		field(xml, "ncontenten", notice.get("ncontenten"));
		for (Map<String, String> game : slice)
			item(xml, game, GAME_FIELDS);
		return root(xml);
	}

	private String commentList(Map<String, String> form) {
		String rowid = form.get("rowid"), lang = form.get("multiLang"), text = form.get("comment");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		synchronized (comments) {
			if (!empty(text)) {
				Map<String, String> comment = new LinkedHashMap<String, String>();
				comment.put("rowid", rowid);
				comment.put("scid", form.get("scid"));
				comment.put("multiLang", lang);
				comment.put("wdate", format.format(new Date()));
				comment.put("comment", text);
				comments.add(comment);
			}
		}
		List<Map<String, String>> ofGame = new ArrayList<Map<String, String>>();
		synchronized (comments) {
			for (Map<String, String> c : comments)
				if (empty(rowid) || rowid.equals(c.get("rowid")))
					ofGame.add(c);
		}
		List<Map<String, String>> inLang = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : ofGame)
			if (empty(lang) || lang.equals(c.get("multiLang")))
				inLang.add(c);
		inLang.sort(Comparator.comparing((Map<String, String> c) -> c.get("wdate")).reversed());
		StringBuilder summary = new StringBuilder();
		List<Map<String, String>> slice = page(inLang, form, summary);
		field(summary, "totrec", Integer.toString(ofGame.size()));
		field(summary, "langrec", Integer.toString(inLang.size()));
		Map<String, String> game = empty(rowid) ? null : game(rowid);
		if (game != null) {
			field(summary, "title", game.get("prodName"));
			field(summary, "sort", game.get("prodSort"));
			field(summary, "view", game.get("prodView"));
			field(summary, "imgurl", game.get("img"));
			for (String name : new String[] {"prodName", "titleen", "wdate", "contentko", "contenten", "prodSort", "sorten"})
				field(summary, name, game.get(name));
		}
		StringBuilder xml = new StringBuilder("<item>").append(summary).append("</item>");
		for (Map<String, String> c : slice) {
			Map<String, String> record = new HashMap<String, String>();
			record.put("comment", c.get("comment"));
			record.put("commenten", c.get("comment"));
			record.put("cdate", c.get("wdate"));
			Map<String, String> of = game(c.get("rowid"));
			if (empty(rowid) && of != null) {
				record.put("rowid", of.get("rowid"));
				record.put("scid", of.get("scid"));
				record.put("imgurl", of.get("img"));
				for (String name : new String[] {"prodName", "titleen", "contentko", "contenten", "wdate"})
					record.put(name, of.get(name));
			}
			item(xml, record, "rowid", "scid", "prodName", "titleen", "contentko", "contenten", "wdate", "imgurl",
					"comment", "commenten", "cdate");
		}
		return root(xml);
	}

	/** The page's slice of the records; writes page, totpage and ten. */
	private static <T> List<T> page(List<T> all, Map<String, String> form, StringBuilder xml) {
		int ipp = Math.max(1, number(form.get("ipp"), 30));
		int totpage = Math.max(1, (all.size() + ipp - 1) / ipp);
		int page = Math.min(Math.max(1, number(form.get("page"), 1)), totpage);
		field(xml, "page", Integer.toString(page));
		field(xml, "totpage", Integer.toString(totpage));
		field(xml, "ten", form.get("ten"));
		return all.subList(Math.min(all.size(), (page - 1) * ipp), Math.min(all.size(), page * ipp));
	}

	private static Comparator<Map<String, String>> byViews() {
		return Comparator.comparing((Map<String, String> g) -> Integer.parseInt(g.get("prodView"))).reversed();
	}

	private static Comparator<Map<String, String>> byDate() {
		return Comparator.comparing((Map<String, String> g) -> g.get("wdate")).reversed();
	}

	private static void item(StringBuilder xml, Map<String, String> record, String... fields) {
		xml.append("<item>");
		for (String name : fields)
			field(xml, name, record.get(name));
		xml.append("</item>");
	}

	private static void field(StringBuilder xml, String name, String value) {
		if (value != null)
			xml.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
		else
			xml.append('<').append(name).append("/>");
	}

	private static String root(StringBuilder body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><list>" + body + "</list>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			form.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
