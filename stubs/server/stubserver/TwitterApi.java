// Stand-in for the Twitter API that twitter4j calls (OAuth 1.0a sign-in, search/tweets, statuses/update) and for the station backend's /v1/tweets.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Works on the tweets of stubs/data/tweets.json (ids by age, the newest highest) and those posted
 * since. A request token is authorised at once by the authorize page, which sends the browser back
 * to the token's callback with a verifier; the access token it is exchanged for acts as the
 * "viewer" account. Search and update need such an access token (else error 89).
 */
class TwitterApi {
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).withZone(ZoneOffset.UTC);
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Map<String, JsonObject> accounts = new HashMap<>();
    /**
     * Newest first; guarded by this.
     */
    private final List<JsonObject> tweets = new ArrayList<>();
    private final String viewer;
    private final String base;
    /**
     * By request token: its callback and, once authorised, its verifier.
     */
    private final Map<String, String[]> requestTokens = new ConcurrentHashMap<>();
    /**
     * The account of each access token.
     */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private long nextId;

    TwitterApi(StubServer server) {
        JsonObject data = server.read("tweets.json").getAsJsonObject();
        base = server.base;
        viewer = data.get("viewer").getAsString();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("screen_name").getAsString(), account.getAsJsonObject());
        }
        List<JsonObject> given = new ArrayList<>();
        for (JsonElement tweet : data.getAsJsonArray("tweets")) {
            given.add(tweet.getAsJsonObject());
        }
        given.sort((a, b) -> Long.compare(b.get("minutesAgo").getAsLong(), a.get("minutesAgo").getAsLong()));
        // Ids here count up by one from 1000, unlike Twitter's time-based snowflake ids.
        nextId = 1000;
        for (JsonObject tweet : given) {
            tweets.add(0, tweet(tweet.get("user").getAsString(), tweet.get("text").getAsString(),
                    System.currentTimeMillis() - tweet.get("minutesAgo").getAsLong() * 60000));
        }
    }

    private synchronized JsonObject tweet(String user, String text, long createdMillis) {
        JsonObject tweet = StubServer.object("id", nextId++);
        tweet.addProperty("user", user);
        tweet.addProperty("text", text);
        tweet.addProperty("created", createdMillis);
        return tweet;
    }

    /**
     * twitter4j sends oauth_callback and oauth_verifier in the form body, the other oauth_ values
     * in the Authorization header.
     */
    void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Map<String, String> oauth = StubServer.params(StubServer.body(ex), true);
        Matcher m = OAUTH_PARAM.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        while (m.find()) {
            oauth.put(m.group(1), URLDecoder.decode(m.group(2), UTF_8));
        }
        // An access token is accepted by its value alone: oauth_signature, the nonce and the token
        // secrets are never checked, whereas Twitter rejects a request whose signature does not
        // verify.
        String user = accessTokens.get(String.valueOf(oauth.get("oauth_token")));
        switch (path) {
            case "/v1/tweets":
                stationTweets(ex, q.get("userName"));
                break;
            case "/oauth/request_token":
                String token = "rt-" + UUID.randomUUID();
                requestTokens.put(token, new String[] { oauth.getOrDefault("oauth_callback", "oob"), null });
                form(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
                break;
            case "/oauth/authorize":
            case "/oauth/authenticate":
                String[] request = requestTokens.get(String.valueOf(q.get("oauth_token")));
                if (request == null) {
                    StubServer.send(ex, 400, "text/html", "<html><body><p>This sign-in link has expired.</p></body></html>");
                    return;
                }
                request[1] = UUID.randomUUID().toString();
                ex.getResponseHeaders().set("Location", request[0] + (request[0].contains("?") ? "&" : "?") + "oauth_token=" + q.get("oauth_token") + "&oauth_verifier=" + request[1]);
                StubServer.send(ex, 302, "text/html", "");
                break;
            case "/oauth/access_token":
                String[] authorised = requestTokens.get(String.valueOf(oauth.get("oauth_token")));
                if (authorised == null || authorised[1] == null || !authorised[1].equals(oauth.get("oauth_verifier"))) {
                    form(ex, 401, "Invalid request token or verifier");
                    return;
                }
                requestTokens.remove(oauth.get("oauth_token"));
                String access = "at-" + UUID.randomUUID();
                accessTokens.put(access, viewer);
                form(ex, 200, "oauth_token=" + access + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + accounts.get(viewer).get("id") + "&screen_name=" + viewer);
                break;
            case "/1.1/search/tweets.json":
                if (user == null) {
                    error(ex, 401, 89, "Invalid or expired token.");
                    return;
                }
                search(ex, q);
                break;
            case "/1.1/statuses/update.json":
                String status = oauth.getOrDefault("status", q.get("status"));
                if (user == null) {
                    error(ex, 401, 89, "Invalid or expired token.");
                } else if (status == null || status.isBlank()) {
                    error(ex, 403, 170, "Missing required parameter: status.");
                } else {
                    // A status of any length, and one repeating the account's latest status, is
                    // accepted here. Twitter refuses text over its character limit and duplicate
                    // statuses.
                    JsonObject tweet = tweet(user, status, System.currentTimeMillis());
                    synchronized (this) {
                        tweets.add(0, tweet);
                    }
                    send(ex, status(tweet));
                }
                break;
            default:
                error(ex, 404, 34, "Sorry, that page does not exist.");
        }
    }

    /**
     * Tweets holding every word of q, newest first, at most count of them, none newer than max_id.
     */
    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        // Words match as plain substrings of the lowercased text, and a missing or blank q splits
        // to one empty word that every tweet contains, so all tweets match. Twitter's search
        // matches terms rather than substrings and rejects a request without q.
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.US).trim().split("\\s+");
        // No upper bound is put on count here, while Twitter returns at most 100 tweets per search
        // request.
        int count = StubServer.num(q, "count", 15);
        long maxId = q.containsKey("max_id") ? Long.parseLong(q.get("max_id")) : Long.MAX_VALUE;
        JsonArray statuses = new JsonArray();
        synchronized (this) {
            for (JsonObject tweet : tweets) {
                String text = tweet.get("text").getAsString().toLowerCase(Locale.US);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (all && tweet.get("id").getAsLong() <= maxId && statuses.size() < count) {
                    statuses.add(status(tweet));
                }
            }
        }
        JsonObject meta = StubServer.object("count", count);
        meta.addProperty("completed_in", 0.001);
        meta.addProperty("max_id", statuses.size() == 0 ? 0 : statuses.get(0).getAsJsonObject().get("id").getAsLong());
        meta.addProperty("since_id", 0);
        meta.addProperty("query", q.getOrDefault("q", ""));
        meta.addProperty("refresh_url", "?since_id=" + meta.get("max_id") + "&q=" + q.getOrDefault("q", ""));
        JsonObject reply = StubServer.object("statuses", statuses);
        reply.add("search_metadata", meta);
        send(ex, reply);
    }

    /**
     * The station backend's list of an account's own tweets.
     */
    private void stationTweets(HttpExchange ex, String userName) throws IOException {
        JsonObject account = accounts.get(String.valueOf(userName));
        if (account == null) {
            StubServer.send(ex, 404, "text/plain", "No account " + userName);
            return;
        }
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonObject tweet : tweets) {
                if (tweet.get("user").getAsString().equals(userName) && list.size() < 20) {
                    JsonObject out = StubServer.object("text", tweet.get("text").getAsString());
                    out.add("created", tweet.get("created"));
                    list.add(out);
                }
            }
        }
        JsonObject reply = StubServer.object("tweets", list);
        reply.add("twitterUser", user(userName));
        StubServer.json(ex, 200, reply);
    }

    private JsonObject status(JsonObject tweet) {
        JsonObject status = StubServer.object("id", tweet.get("id").getAsLong());
        status.addProperty("id_str", tweet.get("id").getAsString());
        status.addProperty("created_at", CREATED.format(Instant.ofEpochMilli(tweet.get("created").getAsLong())));
        status.add("text", tweet.get("text"));
        status.addProperty("source", "web");
        status.add("user", user(tweet.get("user").getAsString()));
        return status;
    }

    private JsonObject user(String screenName) {
        JsonObject account = accounts.get(screenName);
        JsonObject user = StubServer.object("id", account.get("id").getAsLong());
        user.addProperty("id_str", account.get("id").getAsString());
        user.addProperty("name", account.get("name").getAsString());
        user.addProperty("screen_name", screenName);
        user.addProperty("profile_image_url", base + "/images/" + account.get("imageId").getAsString() + ".png");
        user.add("url", account.get("url"));
        return user;
    }

    private static void error(HttpExchange ex, int code, int errorCode, String message) throws IOException {
        JsonObject error = StubServer.object("code", errorCode);
        error.addProperty("message", message);
        StubServer.send(ex, code, "application/json; charset=utf-8", StubServer.object("errors", StubServer.array(error)).toString());
    }

    private static void send(HttpExchange ex, JsonObject reply) throws IOException {
        StubServer.send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void form(HttpExchange ex, int code, String body) throws IOException {
        StubServer.send(ex, code, code == 200 ? "application/x-www-form-urlencoded" : "text/plain", body);
    }
}
