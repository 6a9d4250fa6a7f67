/*
 * Backend stand-in: a small HTTP server in place of the app's own server, which is not in the
 * tree. It answers the endpoints that the app's Retrofit interfaces (com.pridebex.whatson.network)
 * declare, on paths named after their methods, keeps its state in memory and works from each
 * request. Each user's tracked profiles and their online sessions are kept here too; the LinkedIn
 * screen adds profiles (addSubscription), and a test's own call adds them too (addProfile,
 * recordSession). Settings, licence text, promotions, plans and LinkedIn users come from its data file, data.json beside
 * this file. It grants no subscription and no trial: the trial contract is refused, and a user is
 * unpaid unless a test's own call (markPaid) says otherwise.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class BackendServer {
    /** The data file, relative to the project's root (the working directory of tests and start). */
    public static final Path DATA = Paths.get("stubs", "backend", "backend", "data.json");
    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int TOKEN_LENGTH = 30;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Set<String> paidUsers = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextDeviceId = new AtomicInteger(1);
    private final AtomicLong nextAvatarId = new AtomicLong(1);
    private final AtomicInteger nextProfileId = new AtomicInteger(1);
    private final Map<String, Object> settingOverrides = new ConcurrentHashMap<>();
    /** Mode and end (epoch ms) while under maintenance, else null. */
    private volatile long[] maintenance;

    /** One user, named by the login token it was issued. */
    private static final class User {
        JsonObject info;
        final Map<String, Integer> devices = new HashMap<>();
        final Map<String, JsonObject> avatars = new HashMap<>();
        /** By topic and priority, in the order they were added. */
        final Map<String, Profile> profiles = new LinkedHashMap<>();
    }

    /** A tracked profile and its online sessions: {start, finish}, finish null while it lasts. */
    private static final class Profile {
        final JsonObject row = new JsonObject();
        final List<Long[]> sessions = new ArrayList<>();
    }

    /** An answer other than 200. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Endpoint {
        Object answer(HttpExchange exchange) throws IOException;
    }

    private BackendServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        try (Reader reader = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        URI uri = URI.create(this.baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));

        json("getAppSettings", this::appSettings);
        json("getLicenseAgreement", exchange -> {
            JsonObject licence = new JsonObject();
            licence.add("licenseInfo", app(exchange).get("licenseInfo"));
            return licence;
        });
        json("getAlternatePackage", exchange -> app(exchange).get("alternatePackage"));
        json("getPromotionAds", exchange -> app(exchange).get("promotions"));
        json("getTariffPlans", exchange -> {
            JsonObject plans = new JsonObject();
            plans.add("plans", data.get("tariffPlans"));
            return plans;
        });
        json("createOrUpdateMultiPlatformUser", this::createOrUpdateUser);
        json("checkTokenValidity", exchange -> {
            JsonObject state = new JsonObject();
            String token = query(exchange, "loginToken");
            state.addProperty("isValid", token != null && users.containsKey(token));
            return state;
        });
        json("readiness", exchange -> {
            exchange.getResponseHeaders().set("Date",
                    DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
            long[] under = maintenance;
            if (under != null) {
                exchange.getResponseHeaders().set("Maintenance-Mode", String.valueOf(under[0]));
                exchange.getResponseHeaders().set("Maintenance-End", String.valueOf(under[1]));
                throw new Refusal(503, "under maintenance");
            }
            return null;
        });
        json("createOrUpdateFutureTrialContract", exchange -> {
            throw new Refusal(403, "the backend stand-in grants no trial");
        });
        json("createOrUpdateAvatar", this::createOrUpdateAvatar);
        json("getSubscriptions", exchange -> {
            User user = user(exchange);
            JsonArray rows = new JsonArray();
            synchronized (user) {
                // A paying user's profiles are tracked (ACTUAL), the others stay just added
                int mode = paidUsers.contains(query(exchange, "loginToken")) ? 1 : 0;
                user.profiles.values().forEach(profile -> {
                    JsonObject row = profile.row.deepCopy();
                    row.addProperty("mode", mode);
                    rows.add(row);
                });
            }
            return rows;
        });
        json("getLatestActivities", this::latestActivities);
        json("getSessions", this::sessions);
        json("setNotifications", exchange -> {
            User user = user(exchange);
            synchronized (user) {
                JsonObject row = profile(user, exchange).row;
                row.addProperty("enabled", Boolean.parseBoolean(query(exchange, "enabled")));
                return row.get("enabled");
            }
        });
        json("getCustomer", exchange -> {
            String token = query(exchange, "loginToken");
            user(exchange);
            JsonArray active = new JsonArray();
            if (paidUsers.contains(token)) {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("isCanceled", false);
                subscription.addProperty("sku", data.getAsJsonArray("stripePlans").get(0).getAsJsonObject().get("sku").getAsString());
                subscription.addProperty("nextCharge", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
                active.add(subscription);
            }
            JsonObject customer = new JsonObject();
            customer.add("activeSubscriptions", active);
            return customer;
        });
        json("stripeSubscriptions", this::stripeSubscriptions);
        json("stripeSession", this::stripeSession);
        json("stripeManage", exchange -> {
            JsonObject manage = new JsonObject();
            manage.addProperty("url", url("stripe/manage/") + encode(userId(body(exchange))));
            return manage;
        });
        page("stripe/checkout/", this::checkoutPage);
        page("stripe/manage/", this::managePage);
        page("promo-", name -> "<h1>Promotion " + name + " (backend stand-in)</h1>");
        linkedin();
    }

    /** Starts the stand-in on the host and port of the app's base URL (R.string.backend_url). */
    public static BackendServer start(String baseUrl) throws IOException {
        BackendServer backend = new BackendServer(baseUrl);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Only a test's own call sets a paid state: the user then has an active Stripe subscription. */
    public void markPaid(String userId) {
        paidUsers.add(userId);
    }

    /**
     * A test's own call, in place of the add-profile screens: the user tracks one more profile,
     * just added (status 0) until the user pays (markPaid), when it is tracked (ACTUAL, 1).
     */
    public int addProfile(String loginToken, String topic, String name, byte priority) {
        User user = users.get(loginToken);
        if (user == null) {
            throw new IllegalArgumentException("unknown login token");
        }
        Profile profile = new Profile();
        int id = nextProfileId.getAndIncrement();
        profile.row.addProperty("id", id);
        profile.row.addProperty("topic", topic);
        profile.row.addProperty("fileName", name);
        profile.row.addProperty("mode", 0);
        profile.row.addProperty("priority", priority);
        profile.row.addProperty("visible", true);
        profile.row.addProperty("enabled", false);
        profile.row.addProperty("timestamp", System.currentTimeMillis());
        synchronized (user) {
            user.profiles.put(priority + "/" + topic, profile);
        }
        return id;
    }

    /** A test's own call: one online session of a profile; a null finish means it still lasts. */
    public void recordSession(String loginToken, String topic, byte priority, long start, Long finish) {
        User user = users.get(loginToken);
        synchronized (user) {
            user.profiles.get(priority + "/" + topic).sessions.add(new Long[] {start, finish});
        }
    }

    /** A test's own call: the profile's online status is hidden (its row's visible is false). */
    public void hideOnlineStatus(String loginToken, String topic, byte priority) {
        User user = users.get(loginToken);
        synchronized (user) {
            user.profiles.get(priority + "/" + topic).row.addProperty("visible", false);
        }
    }

    /** A test's own look: the picture (base64) the user's profile has on the server, or null. */
    public String avatar(String loginToken, String topic) {
        User user = users.get(loginToken);
        synchronized (user) {
            JsonObject avatar = user.avatars.get(topic);
            return avatar == null ? null : string(avatar, "base64");
        }
    }

    /** A test's own look: whether some user registered with this push token. */
    public boolean knowsPushToken(String pushToken) {
        return users.values().stream().anyMatch(user -> {
            synchronized (user) {
                JsonElement options = user.info == null ? null : user.info.get("androidOptions");
                return options != null && options.isJsonObject() && pushToken.equals(string(options.getAsJsonObject(), "pushToken"));
            }
        });
    }

    /** The start and finish of the profile's last session; both null before its first one. */
    private JsonObject latestActivities(HttpExchange exchange) {
        User user = user(exchange);
        JsonObject latest = new JsonObject();
        synchronized (user) {
            Profile profile = user.profiles.get(query(exchange, "priority") + "/" + query(exchange, "topic"));
            if (profile == null) {
                throw new Refusal(404, "no such profile");
            }
            Long[] last = null;
            for (Long[] session : profile.sessions) {
                if (last == null || session[0] > last[0]) {
                    last = session;
                }
            }
            latest.addProperty("lastSessionStart", last == null ? null : last[0]);
            latest.addProperty("lastSessionFinish", last == null ? null : last[1]);
        }
        return latest;
    }

    /**
     * The profile's sessions that finish at or after since, in epoch seconds (kept in
     * milliseconds); one that still lasts has no finish.
     */
    private JsonArray sessions(HttpExchange exchange) {
        User user = user(exchange);
        long since = Long.parseLong(String.valueOf(query(exchange, "since")));
        JsonArray answer = new JsonArray();
        synchronized (user) {
            for (Long[] session : profile(user, exchange).sessions) {
                if (session[1] == null || session[1] / 1000 >= since) {
                    JsonObject row = new JsonObject();
                    row.addProperty("start", session[0] / 1000);
                    row.addProperty("finish", session[1] == null ? null : session[1] / 1000);
                    answer.add(row);
                }
            }
        }
        return answer;
    }

    /** The request's profile (topic and priority) of the user; an unknown one is refused. */
    private static Profile profile(User user, HttpExchange exchange) {
        Profile profile = user.profiles.get(query(exchange, "priority") + "/" + query(exchange, "topic"));
        if (profile == null) {
            throw new Refusal(404, "no such profile");
        }
        return profile;
    }

    private User user(HttpExchange exchange) {
        User user = users.get(String.valueOf(query(exchange, "loginToken")));
        if (user == null) {
            throw new Refusal(401, "unknown login token");
        }
        return user;
    }

    /** A test's own call: readiness answers 503 with this maintenance mode and end (epoch ms); a null mode ends it. */
    public void setMaintenance(Integer mode, long end) {
        maintenance = mode == null ? null : new long[] {mode, end};
    }

    /** Test-only: the settings answer this value in place of the data file's (or the clock's). */
    public void setSetting(String name, Object value) {
        settingOverrides.put(name, value);
    }

    private JsonObject appSettings(HttpExchange exchange) {
        JsonObject settings = app(exchange).getAsJsonObject("settings").deepCopy();
        settings.addProperty("serverTimestampMillis", System.currentTimeMillis());
        settingOverrides.forEach((name, value) -> settings.add(name, gson.toJsonTree(value)));
        return settings;
    }

    /**
     * A user without login token gets a new one; a user with one is updated, and a token not known
     * yet is taken as the new user's. Each device (by its gsf id) keeps the device id it was first given.
     */
    private JsonObject createOrUpdateUser(HttpExchange exchange) throws IOException {
        JsonObject info = body(exchange);
        String token = string(info, "loginToken");
        User user;
        if (token == null) {
            token = newToken();
            user = new User();
            users.put(token, user);
        } else {
            user = users.computeIfAbsent(token, known -> new User());
        }
        JsonObject options = info.has("androidOptions") && info.get("androidOptions").isJsonObject()
                ? info.getAsJsonObject("androidOptions") : new JsonObject();
        String gsfId = String.valueOf(string(options, "gsfId"));
        int deviceId;
        synchronized (user) {
            user.info = info;
            deviceId = user.devices.computeIfAbsent(gsfId, id -> nextDeviceId.getAndIncrement());
        }
        JsonObject created = new JsonObject();
        created.addProperty("loginToken", token);
        created.addProperty("deviceId", deviceId);
        return created;
    }

    /** Avatars are kept per user and profile topic; an avatar without picture resets it. */
    private JsonObject createOrUpdateAvatar(HttpExchange exchange) throws IOException {
        User user = users.get(String.valueOf(query(exchange, "loginToken")));
        String topic = query(exchange, "topic");
        if (user == null || topic == null) {
            throw new Refusal(401, "unknown login token or no topic");
        }
        JsonObject avatar = body(exchange);
        JsonObject created = new JsonObject();
        synchronized (user) {
            if (string(avatar, "base64") == null) {
                user.avatars.remove(topic);
                created.add("id", JsonNull.INSTANCE);
            } else {
                long id = nextAvatarId.getAndIncrement();
                avatar.addProperty("id", id);
                avatar.addProperty("priority", query(exchange, "priority"));
                user.avatars.put(topic, avatar);
                created.addProperty("id", id);
            }
        }
        return created;
    }

    private JsonObject stripeSubscriptions(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        JsonArray skus = request.has("skus") && request.get("skus").isJsonArray() ? request.getAsJsonArray("skus") : new JsonArray();
        JsonArray plans = new JsonArray();
        for (JsonElement plan : data.getAsJsonArray("stripePlans")) {
            if (skus.contains(plan.getAsJsonObject().get("sku"))) {
                plans.add(plan);
            }
        }
        JsonObject response = new JsonObject();
        response.add("plans", plans);
        return response;
    }

    /** A user with an active subscription gets 409; any other gets a checkout page of its own. */
    private JsonObject stripeSession(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String userId = userId(request);
        if (paidUsers.contains(userId)) {
            throw new Refusal(409, "the user already has an active subscription");
        }
        JsonObject plan = null;
        for (JsonElement element : data.getAsJsonArray("stripePlans")) {
            if (element.getAsJsonObject().get("contractTypeId").equals(request.get("planId"))) {
                plan = element.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw new Refusal(404, "no such plan");
        }
        String sessionId = newToken();
        JsonObject session = new JsonObject();
        session.addProperty("userId", userId);
        session.add("plan", plan);
        sessions.put(sessionId, session);
        JsonObject response = new JsonObject();
        response.addProperty("url", url("stripe/checkout/") + sessionId);
        return response;
    }

    private String checkoutPage(String sessionId) {
        JsonObject session = sessions.get(sessionId);
        if (session == null) {
            throw new Refusal(404, "no such checkout session");
        }
        return "<h1>Checkout (backend stand-in)</h1><p>Plan " + session.getAsJsonObject("plan").get("sku").getAsString()
                + ". This stand-in takes no payment.</p>";
    }

    private String managePage(String userId) {
        return "<h1>Subscription (backend stand-in)</h1><p>"
                + (paidUsers.contains(userId) ? "Active subscription, set by a test." : "No active subscription.") + "</p>";
    }

    private void json(String path, Endpoint endpoint) {
        server.createContext("/" + path, exchange -> {
            int code = 200;
            String body;
            try {
                if (!exchange.getRequestURI().getPath().equals("/" + path)) {
                    throw new Refusal(404, "no such endpoint");
                }
                Object answer = endpoint.answer(exchange);
                body = answer == null ? "" : gson.toJson(answer);
            } catch (Refusal refusal) {
                code = refusal.code;
                body = error(refusal.getMessage());
            } catch (RuntimeException e) {
                code = 500;
                body = error(String.valueOf(e));
            }
            send(exchange, code, "application/json; charset=utf-8", body);
        });
    }

    private void page(String prefix, java.util.function.Function<String, String> page) {
        server.createContext("/" + prefix, exchange -> {
            int code = 200;
            String body;
            try {
                body = page.apply(URLDecoder.decode(exchange.getRequestURI().getPath().substring(prefix.length() + 1),
                        StandardCharsets.UTF_8));
            } catch (Refusal refusal) {
                code = refusal.code;
                body = refusal.getMessage();
            }
            send(exchange, code, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
        });
    }

    private String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return gson.toJson(error);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** The data file's entry for the request's package; an unknown package is refused. */
    private JsonObject app(HttpExchange exchange) {
        String packageName = query(exchange, "packageName");
        JsonObject apps = data.getAsJsonObject("packages");
        if (packageName == null || !apps.has(packageName)) {
            throw new Refusal(404, "unknown package");
        }
        return apps.getAsJsonObject(packageName);
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = new JsonParser().parse(reader);
            if (!body.isJsonObject()) {
                throw new Refusal(400, "the body is no JSON object");
            }
            return body.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new Refusal(400, "the body is no JSON");
        }
    }

    private static String userId(JsonObject request) {
        String userId = string(request, "userId");
        if (userId == null) {
            throw new Refusal(400, "no user id");
        }
        return userId;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private String newToken() {
        StringBuilder token = new StringBuilder(TOKEN_LENGTH);
        for (int i = 0; i < TOKEN_LENGTH; i++) {
            token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        return token.toString();
    }

    private String url(String path) {
        return baseUrl + path;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * LinkedIn: the data file's users found by what was entered (in their name or id), each with an
     * avatar of its own URL; the chosen one as the server knows it; and adding one as a tracked profile
     * of the token's user, as addProfile does, under the stand-in's service id 3.
     */
    private void linkedin() {
        json("searchUsers", exchange -> {
            user(exchange);
            String query = query(exchange, "query");
            if (query == null || query.isBlank()) {
                throw new Refusal(400, "nothing to search for");
            }
            return linkedinUsers(user -> (string(user, "firstName") + " " + string(user, "lastName") + " "
                    + string(user, "linkedinId")).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)));
        });
        json("confirmUser", exchange -> {
            user(exchange);
            JsonObject users = linkedinUsers(user -> string(user, "linkedinId").equals(query(exchange, "linkedinId")));
            if (users.getAsJsonArray("users").size() == 0) {
                throw new Refusal(404, "no such LinkedIn user");
            }
            return users;
        });
        json("addSubscription", exchange -> {
            user(exchange);
            String linkedinId = string(body(exchange), "linkedinId");
            if (linkedinId == null || query(exchange, "name") == null) {
                throw new Refusal(400, "no LinkedIn id or no name");
            }
            JsonObject created = new JsonObject();
            created.addProperty("subscriptionId", addProfile(query(exchange, "loginToken"), linkedinId, query(exchange, "name"), (byte) 3));
            return created;
        });
        server.createContext("/linkedinAvatar/", exchange -> {
            String linkedinId = URLDecoder.decode(exchange.getRequestURI().getPath().substring("/linkedinAvatar/".length()),
                    StandardCharsets.UTF_8);
            BufferedImage avatar = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = avatar.getGraphics();
            graphics.setColor(new Color(linkedinId.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(avatar, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
    }

    /** The data file's LinkedIn users that match, each with its avatar's URL, as {"users": [...]}. */
    private JsonObject linkedinUsers(Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("linkedinUsers")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            if (match.test(user)) {
                user.addProperty("avatar", url("linkedinAvatar/") + encode(string(user, "linkedinId")));
                found.add(user);
            }
        }
        JsonObject users = new JsonObject();
        users.add("users", found);
        return users;
    }
}
