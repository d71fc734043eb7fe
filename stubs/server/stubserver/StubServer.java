// Stand-in for the station backend (/v3, /v1), the on-demand backend (/api/2.0), the RSS feeds, pages, images and HLS streams of the app.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltalia.whitelabel.lib.BuildConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One HTTP server on localhost at BuildConfig.SERVER_PORT. It answers from the files in stubs/data
 * (where "${base}" stands for its own address) and from what it is sent: channels carry station
 * tokens and are out of market away from their market (by the "deviceData" header), streams need a
 * valid station token (and a provider token for authType > 0), schedules are computed around the
 * requested time, lists are paged, posted logs are stored. Paths under /qa/ are the QA backend, on
 * the same data. TwitterApi answers /oauth/..., /1.1/... and /v1/tweets.
 */
public class StubServer {
    static final Path DATA = Paths.get("stubs/data");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MMM d", Locale.US).withZone(ZoneOffset.UTC);
    private static final Pattern IMAGE = Pattern.compile(
            "/(?:v3/images/([\\w-]+)|api/2\\.0/images/([\\w-]+)/|images/([\\w-]+)\\.png|tve/content/images/logos/([\\w-]+)_Logo_320x240\\.png)");
    private static final Pattern FILE = Pattern.compile("/(rss|pages|ads)/([\\w-]+)\\.(xml|html)");
    private static final Pattern SHOW = Pattern.compile("/api/2\\.0/(show|play)/(\\d+)/");
    private static final Pattern HLS = Pattern.compile("/hls/(live|vod|ep|ad)/(\\d+)/(master|\\d+)\\.m3u8");
    private static StubServer instance;

    /**
     * Tokens issued by the TV-provider sign-in pages.
     */
    public final Set<String> providerTokens = ConcurrentHashMap.newKeySet();
    /**
     * Events posted to /v3/log and to /api/2.0/logevents/, in the order they came.
     */
    public final List<JsonObject> stationLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> dwidioLogs = Collections.synchronizedList(new ArrayList<>());

    final String base = "http://localhost:" + BuildConfig.SERVER_PORT;
    private final HttpServer server;
    private final JsonObject config = read("config.json").getAsJsonObject();
    private final JsonObject channelData = read("channels.json").getAsJsonObject();
    private final JsonObject programmes = read("schedule.json").getAsJsonObject();
    private final JsonArray vodSeries = read("vod.json").getAsJsonArray();
    private final JsonArray shows = read("shows.json").getAsJsonArray();
    private final JsonArray users = read("users.json").getAsJsonArray();
    /**
     * Station ids of the tokens handed out with the channels.
     */
    private final Map<String, Integer> stationTokens = new ConcurrentHashMap<>();
    /**
     * Users signed in at /v3/login, by session cookie.
     */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final TwitterApi twitter = new TwitterApi(this);

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", BuildConfig.SERVER_PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once; later calls return the running one. Each Robolectric sandbox loads
     * this class anew, so the server of an earlier sandbox gives the port up first.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                Object earlier = System.getProperties().get(StubServer.class.getName());
                if (earlier instanceof HttpServer) {
                    ((HttpServer) earlier).stop(0);
                }
                instance = new StubServer();
                ProviderPages.register(instance);
                System.getProperties().put(StubServer.class.getName(), instance.server);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public HttpServer http() {
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/qa/", "/");
        Matcher m;
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery(), false);
            if (path.startsWith("/oauth/") || path.startsWith("/1.1/") || path.equals("/v1/tweets")) {
                twitter.handle(ex, path, q);
            } else if (path.equals("/v3/config")) {
                json(ex, 200, config);
            } else if (path.equals("/v3/channels")) {
                json(ex, 200, object("channels", channels(ex)));
            } else if (path.equals("/v3/streams")) {
                streams(ex, q);
            } else if (path.equals("/v3/schedule")) {
                schedule(ex, q);
            } else if (path.equals("/v3/vod")) {
                json(ex, 200, object("onDemand", vod(num(q, "stationId", -1), num(q, "pageIndex", 0), num(q, "pageSize", 20))));
            } else if (path.equals("/v3/login")) {
                login(ex);
            } else if (path.equals("/v3/logout")) {
                sessions.remove(session(ex));
                send(ex, 200, "text/plain", "Signed out");
            } else if (path.equals("/v3/log")) {
                storeLogs(ex, stationLogs, 100, 110);
            } else if (path.equals("/api/2.0/logevents/")) {
                storeLogs(ex, dwidioLogs, 1000, 1001, 1003, 1007, 1008);
            } else if (path.equals("/api/2.0/shows/") || path.equals("/api/2.0/playlists/")) {
                showList(ex, path.contains("playlists") ? null : num(q, "stationId", -1));
            } else if ((m = SHOW.matcher(path)).matches() && m.group(1).equals("show")) {
                show(ex, Integer.parseInt(m.group(2)));
            } else if (m.matches() && episode(Integer.parseInt(m.group(2))) != null) {
                JsonObject episode = episode(Integer.parseInt(m.group(2)));
                JsonObject reply = object("playlistUrl", base + "/hls/ep/" + m.group(2) + "/master.m3u8");
                reply.add("ads", episode.has("ads") ? episode.get("ads") : new JsonArray());
                reply.addProperty("runTime", episode.get("duration").getAsDouble());
                json(ex, 200, reply);
            } else if ((m = HLS.matcher(path)).matches()) {
                hls(ex, m.group(1), Integer.parseInt(m.group(2)), m.group(3).equals("master"));
            } else if ((m = IMAGE.matcher(path)).matches()) {
                String name = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
                Path file = DATA.resolve("images/" + name + ".png");
                send(ex, Files.exists(file) ? 200 : 404, "image/png", Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
            } else if ((m = FILE.matcher(path)).matches() && Files.exists(DATA.resolve(m.group(1) + "/" + m.group(2) + "." + m.group(3)))) {
                String type = m.group(1).equals("rss") ? "application/rss+xml" : m.group(3).equals("xml") ? "application/xml" : "text/html";
                send(ex, 200, type + "; charset=utf-8", text(m.group(1) + "/" + m.group(2) + "." + m.group(3)));
            } else {
                send(ex, 404, "text/plain", "Nothing at " + path);
            }
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            send(ex, 400, "text/plain", "Bad request: " + e);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "Server error: " + e);
        }
    }

    /**
     * The channels this requester may see, each in or out of its market by the requester's
     * location (in market when no location is sent); channels in market get a fresh station token.
     */
    private JsonArray channels(HttpExchange ex) {
        JsonObject user = sessions.get(session(ex));
        String deviceData = ex.getRequestHeaders().getFirst("deviceData");
        JsonObject device = deviceData == null ? null : JsonParser.parseString(deviceData).getAsJsonObject();
        long expires = now() + channelData.get("tokenLifetimeSeconds").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonElement e : channelData.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.has("adminOnly") && (user == null || !user.get("admin").getAsBoolean())) {
                continue;
            }
            String marketName = channel.get("market").getAsString();
            JsonObject market = channelData.getAsJsonObject("markets").getAsJsonObject(marketName);
            boolean inMarket = device == null || distanceKm(device, market) <= market.get("radiusKm").getAsDouble();
            JsonObject out = channel.deepCopy();
            out.remove("market");
            out.remove("adminOnly");
            out.remove("ads");
            out.addProperty("statusCode", inMarket ? 0 : 1);
            out.addProperty("statusMessage", inMarket ? "" : channel.get("name").getAsString() + " is not available outside the " + marketName + " area.");
            if (inMarket) {
                out.addProperty("token", stationToken(channel.get("stationId").getAsInt(), expires));
            }
            list.add(out);
        }
        return list;
    }

    private static double distanceKm(JsonObject device, JsonObject market) {
        double lat1 = Math.toRadians(device.get("latitude").getAsDouble()), lat2 = Math.toRadians(market.get("latitude").getAsDouble());
        double dLon = Math.toRadians(market.get("longitude").getAsDouble() - device.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Base64 of {"stationId":..,"expiresSeconds":..}, the form the app decodes.
     */
    private String stationToken(int stationId, long expires) {
        String token = Base64.getEncoder().encodeToString(("{\"stationId\":" + stationId + ",\"expiresSeconds\":" + expires + "}").getBytes(UTF_8));
        stationTokens.put(token, stationId);
        return token;
    }

    private boolean validStationToken(String token, int stationId) {
        Integer station = token == null ? null : stationTokens.get(token);
        return station != null && station == stationId
                && JsonParser.parseString(new String(Base64.getDecoder().decode(token), UTF_8)).getAsJsonObject().get("expiresSeconds").getAsLong() > now();
    }

    private void streams(HttpExchange ex, Map<String, String> q) throws IOException {
        int stationId = num(q, "stationId", -1);
        int mediaId = num(q, "mediaId", -1);
        JsonObject media = channel(mediaId);
        String kind = "live";
        if (media == null) {
            media = series(mediaId);
            kind = "vod";
        }
        if (media == null || media.get("stationId").getAsInt() != stationId) {
            send(ex, 404, "text/plain", "No media " + mediaId + " on station " + stationId);
            return;
        }
        if (!validStationToken(q.get("stationToken"), stationId)) {
            send(ex, 403, "text/plain", "Station token missing, expired or not for station " + stationId);
            return;
        }
        String authz = ex.getRequestHeaders().getFirst("authz");
        JsonElement providerToken = authz == null ? null : JsonParser.parseString(authz).getAsJsonObject().get("token");
        if (media.get("authType").getAsInt() > 0 && (providerToken == null || !providerTokens.contains(providerToken.getAsString()))) {
            send(ex, 401, "text/plain", "Sign in with a TV provider to watch this");
            return;
        }
        JsonObject reply = object("streams", array(object("url", base + "/hls/" + kind + "/" + mediaId + "/master.m3u8")));
        reply.add("ads", media.has("ads") ? media.get("ads") : new JsonArray());
        json(ex, 200, reply);
    }

    private JsonObject channel(int mediaId) {
        for (JsonElement e : channelData.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("mediaId").getAsInt() == mediaId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The on-demand series that holds the media id.
     */
    private JsonObject series(int mediaId) {
        for (JsonElement e : vodSeries) {
            int first = e.getAsJsonObject().get("firstMediaId").getAsInt();
            if (mediaId >= first && mediaId < first + e.getAsJsonObject().get("count").getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The station's programmes repeat in a cycle; the items returned start with the one on air at
     * startTime (default now), so a page that starts at the previous page's end follows it.
     */
    private void schedule(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray cycle = programmes.getAsJsonArray(String.valueOf(num(q, "stationId", -1)));
        if (cycle == null) {
            send(ex, 404, "text/plain", "No station " + q.get("stationId"));
            return;
        }
        int count = Math.max(0, Math.min(num(q, "count", 20), 500));
        long time = q.containsKey("startTime") ? Long.parseLong(q.get("startTime")) : now();
        long length = 0;
        for (JsonElement p : cycle) {
            length += p.getAsJsonObject().get("duration").getAsLong();
        }
        long start = Math.floorDiv(time, length) * length;
        JsonArray items = new JsonArray();
        for (int i = 0; items.size() < count; i = (i + 1) % cycle.size()) {
            JsonObject item = cycle.get(i).getAsJsonObject().deepCopy();
            if (start + item.get("duration").getAsLong() > time) {
                item.addProperty("startTime", start);
                items.add(item);
            }
            start += item.get("duration").getAsLong();
        }
        json(ex, 200, object("schedule", items));
    }

    /**
     * One page of the station's on-demand items, newest first; each series airs every
     * "everyHours", the last one an hour ago.
     */
    private JsonArray vod(int stationId, int pageIndex, int pageSize) {
        long hour = now() / 3600 * 3600;
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : vodSeries) {
            JsonObject s = e.getAsJsonObject();
            for (int i = 0; s.get("stationId").getAsInt() == stationId && i < s.get("count").getAsInt(); i++) {
                long aired = hour - (i * s.get("everyHours").getAsLong() + 1) * 3600;
                JsonObject item = object("mediaId", s.get("firstMediaId").getAsInt() + i);
                item.addProperty("stationId", stationId);
                item.addProperty("name", s.get("name").getAsString() + ", " + DAY.format(Instant.ofEpochSecond(aired)));
                item.addProperty("airDate", aired);
                for (String key : new String[] { "description", "duration", "supportsClosedCaptions", "authType" }) {
                    item.add(key, s.get(key));
                }
                JsonObject image = object("imageId", s.get("imageId").getAsInt());
                image.addProperty("typeId", "1");
                item.add("images", array(image));
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(b.get("airDate").getAsLong(), a.get("airDate").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, pageIndex * pageSize); i < items.size() && page.size() < pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private void login(HttpExchange ex) throws IOException {
        if (!post(ex)) {
            return;
        }
        Map<String, String> form = params(body(ex), true);
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userName").getAsString().equals(form.get("userName")) && user.get("password").getAsString().equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, user);
                ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; HttpOnly");
                send(ex, 200, "text/plain", "Signed in as " + form.get("userName"));
                return;
            }
        }
        send(ex, 401, "text/plain", "Unknown user name or wrong password");
    }

    private static String session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";\\s*")) {
                if (cookie.startsWith("session=")) {
                    return cookie.substring("session=".length());
                }
            }
        }
        return "";
    }

    /**
     * Keeps the events that have a payload and one of the event types, and answers which it took.
     */
    private void storeLogs(HttpExchange ex, List<JsonObject> store, Integer... types) throws IOException {
        if (!post(ex)) {
            return;
        }
        JsonArray processed = new JsonArray();
        int valid = 0;
        int invalid = 0;
        for (JsonElement e : JsonParser.parseString(body(ex)).getAsJsonObject().getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            if (event.has("payload") && event.has("eventTypeId") && Arrays.asList(types).contains(event.get("eventTypeId").getAsInt())) {
                store.add(event);
                valid++;
                if (event.has("eventId")) {
                    processed.add(event.get("eventId"));
                }
            } else {
                invalid++;
            }
        }
        JsonObject reply = object("processedEventIds", processed);
        reply.addProperty("validCount", valid);
        reply.addProperty("invalidCount", invalid);
        json(ex, 200, reply);
    }

    /**
     * The shows of a parent station, or the curated ones when stationId is null.
     */
    private void showList(HttpExchange ex, Integer stationId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : shows) {
            JsonObject s = e.getAsJsonObject();
            if (stationId == null ? s.get("curated").getAsBoolean() : s.get("parentStationId").getAsInt() == stationId) {
                JsonObject summary = new JsonObject();
                for (String key : new String[] { "showId", "name", "description", "imageId" }) {
                    summary.add(key, s.get(key));
                }
                list.add(summary);
            }
        }
        JsonObject reply = object("total", list.size());
        reply.add("shows", list);
        json(ex, 200, reply);
    }

    /**
     * A show with its seasons and their episodes.
     */
    private void show(HttpExchange ex, int showId) throws IOException {
        for (JsonElement e : shows) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("showId").getAsInt() != showId) {
                continue;
            }
            JsonArray seasons = new JsonArray();
            for (JsonElement season : s.getAsJsonArray("seasons")) {
                JsonArray episodes = new JsonArray();
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject out = new JsonObject();
                    for (String key : new String[] { "contentId", "contentTitle", "description" }) {
                        out.add(key, episode.getAsJsonObject().get(key));
                    }
                    out.add("seasonName", season.getAsJsonObject().get("seasonName"));
                    out.add("imageId", s.get("imageId"));
                    episodes.add(out);
                }
                seasons.add(object("episodes", episodes));
            }
            JsonObject reply = object("name", s.get("name").getAsString());
            reply.add("seasons", seasons);
            json(ex, 200, reply);
            return;
        }
        send(ex, 404, "text/plain", "No show " + showId);
    }

    private JsonObject episode(int contentId) {
        for (JsonElement s : shows) {
            for (JsonElement season : s.getAsJsonObject().getAsJsonArray("seasons")) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (episode.getAsJsonObject().get("contentId").getAsInt() == contentId) {
                        return episode.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Master playlists list two variants; a live media playlist is a window of the last five
     * 6-second segments before now, an on-demand one covers the whole length and ends.
     */
    private void hls(HttpExchange ex, String kind, int id, boolean master) throws IOException {
        JsonObject vod = kind.equals("vod") ? series(id) : episode(id);
        Integer length = kind.equals("live") ? (channel(id) == null ? null : -1) : kind.equals("ad") ? Integer.valueOf(id)
                : vod == null ? null : Integer.valueOf(vod.get("duration").getAsInt());
        if (length == null) {
            send(ex, 404, "text/plain", "No " + kind + " stream " + id);
            return;
        }
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        if (master) {
            list.append("#EXT-X-STREAM-INF:BANDWIDTH=1200000,RESOLUTION=1280x720\n720.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=600000,RESOLUTION=640x360\n360.m3u8\n");
        } else if (length < 0) {
            long last = now() / 6;
            list.append("#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:").append(last - 4).append('\n');
            for (long n = last - 4; n <= last; n++) {
                list.append("#EXTINF:6.0,\nseg").append(n).append(".ts\n");
            }
        } else {
            list.append("#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (int t = 0; t < length; t += 6) {
                list.append("#EXTINF:").append(Math.min(6, length - t)).append(".0,\nseg").append(t / 6).append(".ts\n");
            }
            list.append("#EXT-X-ENDLIST\n");
        }
        send(ex, 200, "application/vnd.apple.mpegurl", list.toString());
    }

    private boolean post(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            ex.getResponseHeaders().set("Allow", "POST");
            send(ex, 405, "text/plain", "Use POST");
        }
        return ex.getRequestMethod().equals("POST");
    }

    JsonElement read(String name) {
        return JsonParser.parseString(text(name));
    }

    String text(String name) {
        try {
            return new String(Files.readAllBytes(DATA.resolve(name)), UTF_8).replace("${base}", base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int num(Map<String, String> q, String key, int otherwise) {
        return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
    }

    static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, String.valueOf(value));
        }
        return object;
    }

    static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), UTF_8);
    }

    /**
     * Query strings keep "+" as it is (station tokens are Base64); form bodies read it as a space.
     */
    static Map<String, String> params(String raw, boolean form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = (form ? pair : pair.replace("+", "%2B")).split("=", 2);
            values.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return values;
    }

    /**
     * A backend reply: the object with the server's clock added.
     */
    static void json(HttpExchange ex, int code, JsonObject reply) throws IOException {
        JsonObject out = reply.deepCopy();
        out.addProperty("serverTime", now());
        send(ex, code, "application/json; charset=utf-8", out.toString());
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
