/*
 * Stand-in for the app's video catalogue service, which can't be had here: a small HTTP JSON
 * service on a free port of this machine, with its own videos (catalogue/videos.tsv), a plain
 * placeholder cover, and video bodies that honour Range. It answers in the shapes that
 * utils.VideoJsonParser reads: MvChannelList, MvTopList, SearchVideoList and VideoDetail.
 *
 * start() runs it once and points the app's keys CATEGORY, FEATURED, SEARCH and RANDOM (Java
 * system properties, which MvConfig.prepare() resolves) at its URL templates.
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogueServer implements HttpHandler {
	static final int PAGE_SIZE = 10;

	/** One video of the catalogue. */
	public static final class Video {
		public final int id;
		public final String title;
		public final int artistId;
		public final String artistName;
		public final String singer;
		public final String area;

		Video(String[] fields) {
			id = Integer.parseInt(fields[0]);
			title = fields[1];
			artistId = Integer.parseInt(fields[2]);
			artistName = fields[3];
			singer = fields[4];
			area = fields[5];
		}

		/** The bytes of this video's body: the same for every request. */
		public byte[] body() {
			byte[] body = new byte[100000 + id * 1000];
			for (int i = 0; i < body.length; i++) {
				body[i] = (byte) (i * 31 + id * 7);
			}
			return body;
		}
	}

	private static CatalogueServer running;

	public final List<Video> videos = new ArrayList<Video>();
	public final String base;
	private byte[] cover;

	private CatalogueServer() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				CatalogueServer.class.getResourceAsStream("videos.tsv"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				videos.add(new Video(line.split("\t")));
			}
		}
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Starts the service once and sets the app's four keys to its URL templates.
	 */
	public static synchronized CatalogueServer start() throws IOException {
		if (running == null) {
			running = new CatalogueServer();
			System.setProperty("CATEGORY", running.base + "/channel?singer=%g&area=%a&page=%p");
			System.setProperty("FEATURED", running.base + "/top?page=%p");
			System.setProperty("SEARCH", running.base + "/search?keyword=%k&page=%p");
			System.setProperty("RANDOM", running.base + "/detail?id=%vid");
		}
		return running;
	}

	public Video video(int id) {
		for (Video video : videos) {
			if (video.id == id) {
				return video;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			if (path.startsWith("/video/")) {
				sendVideo(exchange, video(Integer.parseInt(path.substring(7, path.indexOf(".mp4")))));
			} else if (path.startsWith("/cover/")) {
				send(exchange, 200, "image/jpeg", cover());
			} else if (path.equals("/channel")) {
				List<Video> found = new ArrayList<Video>();
				for (Video video : videos) {
					if (video.singer.equals(query.get("singer")) && video.area.equals(query.get("area"))) {
						found.add(video);
					}
				}
				sendList(exchange, "MvChannelList", found, Integer.parseInt(query.get("page")) - 1);
			} else if (path.equals("/top")) {
				sendList(exchange, "MvTopList", videos, Integer.parseInt(query.get("page")));
			} else if (path.equals("/search")) {
				String keyword = query.get("keyword").toLowerCase();
				List<Video> found = new ArrayList<Video>();
				for (Video video : videos) {
					if (video.title.toLowerCase().contains(keyword) || video.artistName.toLowerCase().contains(keyword)) {
						found.add(video);
					}
				}
				sendList(exchange, "SearchVideoList", found, Integer.parseInt(query.get("page")) - 1);
			} else if (path.equals("/detail")) {
				int id = Integer.parseInt(query.get("id"));
				Video video = video(id);
				JSONObject detail;
				if (video != null) {
					detail = toJson(video);
				} else {
					// An id it does not hold: videoId 0, with a related video.
					detail = new JSONObject().put("videoId", 0).put("relatedVideoModels",
							new JSONArray().put(toJson(videos.get(id % videos.size()))));
				}
				sendJson(exchange, new JSONObject().put("VideoDetail", detail));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private JSONObject toJson(Video video) throws JSONException {
		return new JSONObject()
				.put("videoId", video.id)
				.put("title", video.title)
				.put("bigHeadImg", base + "/cover/" + video.id + ".jpg")
				.put("videoUrl", base + "/video/" + video.id + ".mp4")
				.put("artists", new JSONArray().put(new JSONObject()
						.put("artistId", video.artistId)
						.put("artistName", video.artistName)));
	}

	private void sendList(HttpExchange exchange, String key, List<Video> found, int page) throws Exception {
		JSONArray items = new JSONArray();
		for (int i = Math.max(0, page * PAGE_SIZE); i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
			items.put(toJson(found.get(i)));
		}
		sendJson(exchange, new JSONObject().put(key, items));
	}

	private void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
		send(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes("UTF-8"));
	}

	/** The whole body with 200, or the part that "Range: bytes=start-end" asks for with 206. */
	private void sendVideo(HttpExchange exchange, Video video) throws IOException {
		if (video == null) {
			send(exchange, 404, "text/plain", "no such video".getBytes("UTF-8"));
			return;
		}
		byte[] body = video.body();
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			send(exchange, 200, "video/mp4", body);
			return;
		}
		String[] bounds = range.substring(6).split("-", -1);
		int start = Integer.parseInt(bounds[0].trim());
		int end = bounds[1].trim().length() == 0 ? body.length - 1
				: Math.min(Integer.parseInt(bounds[1].trim()), body.length - 1);
		if (start > end) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			send(exchange, 416, "text/plain", new byte[0]);
			return;
		}
		byte[] part = new byte[end - start + 1];
		System.arraycopy(body, start, part, 0, part.length);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
		send(exchange, 206, "video/mp4", part);
	}

	private synchronized byte[] cover() throws IOException {
		if (cover == null) {
			BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(70, 130, 180));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", out);
			cover = out.toByteArray();
		}
		return cover;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
