/*
 * Stand-in for the app's video API server, which can't be had: a small HTTP server on this
 * machine that answers the calls of api.ApiService as JSON computed from stubs/videos.json, and
 * serves the video and thumbnail files of stubs/media. Lists answer {"status":1,"data":[...]}, or
 * status 0 with no data when nothing matches; trending answers {"videos":[...]} by views, most
 * first. Device registrations and download counts are kept while it runs; a wrong key gets 403.
 * Start it with: mvn -q exec:java -Dexec.mainClass=apistub.StubApiServer (port 8089, or args[0]).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One HttpServer bound to the loopback address sends every request through handle. The JSON is
 * read once at construction and never written to, so edits to the file need a new instance. Only
 * two things change while it runs: devices, guarded by this object's lock, and downloads, a
 * concurrent map. start must be called before any request is answered.
 */
public class StubApiServer {

    /**
     * Every path except /media/ must carry this value as the "key" parameter, in the query or in a
     * POST body.
     */
    public static final String KEY = "fsv-status-key";

    private final JsonObject data;
    private final File mediaDir;
    private final HttpServer server;
    /**
     * Keeps registration order and drops duplicates. The set is not thread-safe, so both the
     * /devices handler and devices() lock on this object.
     */
    private final Set<String> devices = new LinkedHashSet<>();
    /**
     * Maps a video id to its download count; videos() adds the count to that video's views.
     */
    private final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();

    public StubApiServer(File dataFile, File mediaDir, int port) throws IOException {
        this.data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        this.mediaDir = mediaDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubApiServer s = new StubApiServer(new File("stubs/videos.json"), new File("stubs/media"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("Stand-in API server at " + s.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        // The port is read back from the bound address, so a server created with port 0 reports
        // the free port the system chose.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized Set<String> devices() {
        // Returns a copy so callers can iterate it without holding the lock.
        return new LinkedHashSet<>(devices);
    }

    public int downloads(int videoId) {
        return downloads.getOrDefault(videoId, 0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                // getName keeps only the last path segment, so "/media/sub/clip.mp4" is served
                // from mediaDir/clip.mp4 and no request reaches outside mediaDir.
                File f = new File(mediaDir, new File(path.substring(7)).getName());
                if (f.isFile()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                // Body pairs are put after query pairs, so a key sent in both places takes the
                // body's value. The body is parsed as form encoding.
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            // A missing key gives null here and fails the check just as a wrong one does.
            if (!KEY.equals(q.get("key"))) {
                json(ex, 403, status(0, "wrong key"));
                return;
            }
            switch (path) {
                case "/videos": json(ex, 200, list(videos(null, null), q)); break;
                case "/videos/tag": json(ex, 200, list(videos("tag", q.get("tag")), q)); break;
                case "/videos/category": json(ex, 200, list(videos("category", q.get("category")), q)); break;
                case "/categories": json(ex, 200, list(data.getAsJsonArray("categories"), q)); break;
                case "/videos/trending": {
                    List<JsonElement> all = new ArrayList<>();
                    videos(null, null).forEach(all::add);
                    // Views are strings holding a number, and they already include downloads. For
                    // example, a video with 300 views sorts ahead of one with 120. A value that is
                    // not a number throws, and the catch at the end of handle answers 400.
                    all.sort(Comparator.comparingLong((JsonElement v) -> Long.parseLong(v.getAsJsonObject().get("views").getAsString())).reversed());
                    JsonArray sorted = new JsonArray();
                    // A negative limit makes Stream.limit throw, which gives a 400. An empty
                    // catalogue gives {"videos":[]} rather than status 0.
                    all.stream().limit(limit(q)).forEach(sorted::add);
                    JsonObject o = new JsonObject();
                    o.add("videos", sorted);
                    json(ex, 200, o);
                    break;
                }
                case "/devices": {
                    String id = q.get("device_id");
                    if (id == null || id.isEmpty()) {
                        json(ex, 400, status(0, "no device_id"));
                        break;
                    }
                    synchronized (this) {
                        devices.add(id);
                    }
                    json(ex, 200, status(1, "registered"));
                    break;
                }
                case "/downloads": {
                    // A missing video_id becomes -1 and then fails the lookup below with 404. A
                    // value that is not a number throws and gives a 400.
                    int id = Integer.parseInt(q.getOrDefault("video_id", "-1"));
                    // The id is compared as text, so video_id=7 matches the video whose id is 7.
                    if (videos("id", String.valueOf(id)).size() == 0) {
                        json(ex, 404, status(0, "no such video"));
                        break;
                    }
                    JsonObject o = status(1, "counted");
                    // merge adds 1 atomically and returns the new total, so the first download of
                    // a video answers 1.
                    o.addProperty("downloads", downloads.merge(id, 1, Integer::sum));
                    json(ex, 200, o);
                    break;
                }
                default: json(ex, 404, status(0, "no such call"));
            }
        } catch (RuntimeException e) {
            // This catches bad numbers and missing JSON fields. A null message becomes the text
            // "null". An IOException is not caught and leaves handle.
            json(ex, 400, status(0, String.valueOf(e.getMessage())));
        }
    }

    /** The videos whose field equals value (all when field is null), with URLs on this server. */
    private JsonArray videos(String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            // The match ignores case, so tag=News matches "news". A null value matches nothing, so
            // the list answers status 0. A field missing from a video makes get return null and
            // throw.
            if (field != null && !v.get(field).getAsString().equalsIgnoreCase(value)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", v.get("id").getAsInt());
            item.addProperty("title", v.get("title").getAsString());
            // The URLs point back at this server's /media/ path, so clients fetch the files from
            // the same place.
            item.addProperty("url", baseUrl() + "media/" + v.get("file").getAsString());
            item.addProperty("thumb", baseUrl() + "media/" + v.get("thumb").getAsString());
            // Stored views plus downloads, sent as a string: 100 views and 2 downloads give "102".
            item.addProperty("views", String.valueOf(v.get("views").getAsLong() + downloads(v.get("id").getAsInt())));
            item.addProperty("tag", v.get("tag").getAsString());
            out.add(item);
        }
        return out;
    }

    private JsonObject list(JsonArray items, Map<String, String> q) {
        // An empty list answers status 0 with no "data" member.
        if (items.size() == 0) {
            return status(0, "no data");
        }
        JsonArray limited = new JsonArray();
        // limit=0 gives status 1 with an empty data array.
        for (int i = 0; i < items.size() && i < limit(q); i++) {
            limited.add(items.get(i));
        }
        JsonObject o = status(1, "ok");
        o.add("data", limited);
        return o;
    }

    private static int limit(Map<String, String> q) {
        // With no limit parameter there is no cap.
        return q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name, such as "flag" or "=x", are dropped. "a="
                // maps a to "". A repeated name keeps its last value.
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            // A HEAD answer names the length of the body that a GET would send, and sends none.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        // For HttpExchange a length of 0 means a chunked body of any length, so an empty file is
        // sent chunked.
        ex.sendResponseHeaders(code, body.length);
        // Closing the response body stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
