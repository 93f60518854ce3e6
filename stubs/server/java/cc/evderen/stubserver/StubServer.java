/*
 * Stand-in for the app's servers (main API, user-management API under core/..., service status,
 * IP look-ups, update check, analytics): they are not here. One small HTTP server on 127.0.0.1
 * that computes every answer from the request and from the data it ships on the class path
 * (/stubserver/*.json). The app reaches it through one setting: each OkHttpClient rewrites the
 * URL's scheme/host/port to this server and sends the original host in X-Original-Host, so
 * routes are chosen by (X-Original-Host, method, path); a route without a host answers any host.
 *
 * Start: StubServer.start(port) (0 = ephemeral; returns the bound port), StubServer.stop(), or
 * main([port]) / -Dstubserver.port. Service status knob: -Dstubserver.status (operational,
 * degraded_performance, partial_outage, major_outage, under_maintenance) and
 * -Dstubserver.statusMessage, StubServer.setServiceStatus(status, message), or
 * POST /__stub/status with form fields status and message.
 */
package cc.evderen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers for several hosts from one loopback port. A route registered without a host answers
 * whatever host the request names, so a status, look-up or catalogue path reaches its handler
 * under any host, unlike the real services, which each answer only their own.
 */
public final class StubServer {

    /** What a route returns when it is not a plain 200 JSON / text answer. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        /** Extra response headers, and a pause (ms) after each 16 KB of body (media pacing). */
        final Map<String, String> headers = new LinkedHashMap<>();
        int paceMillis;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, JsonElement body) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: the original host, path, query, form/multipart fields, JSON body and headers. */
    static final class Req {
        String method, host, path, rest = "", ip, base;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        HttpExchange exchange;

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** A value from the query, the form or the JSON body, in that order; "" when absent. */
        String p(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int intP(String name, int fallback) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Handler {
        /** Returns a JsonElement (200 JSON), a String (200 text) or a Resp. */
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String host, method, path;
        final Handler handler;

        Route(String host, String method, String path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        boolean matches(Req r, boolean byHost) {
            if (byHost ? !host.equalsIgnoreCase(r.host) : host != null) return false;
            if (!method.equals(r.method)) return false;
            if (path.endsWith("/*")) {
                String prefix = path.substring(0, path.length() - 1);
                if (!r.path.startsWith(prefix)) return false;
                r.rest = r.path.substring(prefix.length());
                return true;
            }
            return path.equals(r.path);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    final JsonObject service = load("service.json").getAsJsonObject();
    String status = System.getProperty("stubserver.status", "operational");
    String statusMessage = System.getProperty("stubserver.statusMessage", "");
    private final List<JsonObject> analytics = new ArrayList<>();
    private final List<JsonObject> networkReports = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        routeOwn();
        new Accounts(this).register();
        new Catalogue(this).register();
        new Ads(this).register();
        new Help(this).register();
    }

    /** Starts the server on 127.0.0.1 (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (running != null) return running.http.getAddress().getPort();
        running = new StubServer(port);
        running.http.start();
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.executor.shutdownNow();
        running = null;
    }

    /** http://127.0.0.1:PORT of the running server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /** Sets what the status page reports for the app's component (e.g. "major_outage", "under maintenance"). */
    public static synchronized void setServiceStatus(String status, String message) {
        if (running == null) {
            System.setProperty("stubserver.status", status);
            System.setProperty("stubserver.statusMessage", message == null ? "" : message);
            return;
        }
        synchronized (running) {
            running.status = status;
            running.statusMessage = message == null ? "" : message;
        }
    }

    static volatile int mediaPaceMillis;
    static volatile boolean refuseMedia;

    /** /media files: pause (ms) after each 16 KB sent (0 = full speed), so a download can be paused midway. */
    public static void setMediaPace(int millisPer16k) {
        mediaPaceMillis = millisPer16k;
    }

    /** /media files: while true every request is refused (an empty 200 answer). */
    public static void setMediaRefused(boolean refused) {
        refuseMedia = refused;
    }

    static volatile String failingPath = "";

    /** While set (e.g. to /api/android/franchises), requests to that path answer 503; "" ends it. */
    public static void setFailingPath(String path) {
        failingPath = path;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        System.out.println("stub server at http://127.0.0.1:" + start(port));
    }

    void route(String host, String method, String path, Handler handler) {
        routes.add(new Route(host, method, path, handler));
    }

    // ---------------------------------------------------------------- status, look-ups, misc

    private void routeOwn() {
        // All three paths return the same full summary (page, components, incidents and status),
        // unlike Statuspage, where components.json carries only page and components and
        // status.json only page and status.
        for (String path : new String[]{"/api/v2/summary.json", "/api/v2/components.json", "/api/v2/status.json"})
            route(null, "GET", path, r -> statusPage());
        route(null, "POST", "/__stub/status", r -> {
            setServiceStatus(r.p("status").isEmpty() ? "operational" : r.p("status"), r.p("message"));
            return statusPage();
        });
        route(null, "GET", "/__stub/log", r -> {
            JsonArray a = new JsonArray();
            synchronized (log) {
                log.forEach(a::add);
            }
            return a;
        });
        // ipify answers JSON with format=json, plain text otherwise.
        route("api.ipify.org", "GET", "/", r -> "json".equals(r.p("format")) ? obj("ip", r.ip) : r.ip);
        route(null, "GET", "/whatismyip", r -> r.ip);
        route(null, "POST", "/api/info/userInfo", this::networkInfo);
        route(null, "POST", "/api/info/EvderenInfo", this::analytics);
        route(null, "GET", "/__stub/analytics", r -> {
            synchronized (analytics) {
                JsonArray a = new JsonArray();
                analytics.forEach(a::add);
                return a;
            }
        });
        route(null, "GET", "/api/apps/*", r -> {
            JsonElement app = service.getAsJsonObject("apps").get(r.rest);
            if (app == null) return Resp.json(404, obj("success", false, "message", "Unknown app " + r.rest));
            JsonObject a = app.getAsJsonObject().deepCopy();
            a.addProperty("downloadUrl", r.base + str(a, "downloadUrl"));
            return a;
        });
        route("www.googleapis.com", "POST", "/oauth2/v4/token", r -> {
            // Google's token exchange: the server auth code becomes an access token the
            // user-management API accepts at core/connect/google.
            if (r.p("code").isEmpty() || !"authorization_code".equals(r.p("grant_type")))
                return Resp.json(400, obj("error", "invalid_grant", "error_description", "Bad Request"));
            // Any non-empty code is accepted and no client_id, client_secret or redirect_uri is
            // checked, unlike Google's token endpoint; id_token is an empty string where Google
            // returns a signed JWT for the openid scope.
            return obj("access_token", "gat." + r.p("code"), "expires_in", 3599, "token_type", "Bearer",
                    "scope", "openid email profile", "id_token", "");
        });
        route(null, "GET", "/images/*", r -> new Resp(200, "image/png", png(r.rest, r.rest.contains("thumb") ? 120 : 320, r.rest.contains("thumb") ? 180 : 480)));
    }

    private synchronized JsonObject statusPage() {
        JsonObject st = service.getAsJsonObject("status");
        String main = str(st, "mainComponent");
        JsonArray components = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("components")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            // The main component's description is overwritten with the status message, whereas on
            // Statuspage a component's description is its own configured text and does not carry
            // incident messages.
            if (main.equals(str(c, "name"))) {
                c.addProperty("status", status);
                c.addProperty("description", statusMessage);
            }
            components.add(c);
        }
        String indicator = status.equals("operational") ? "none"
                : status.equals("major_outage") ? "critical" : status.equals("under_maintenance") ? "maintenance" : "minor";
        String description = !statusMessage.isEmpty() ? statusMessage
                : status.equals("operational") ? "All Systems Operational" : status.replace('_', ' ');
        JsonArray incidents = new JsonArray();
        if (!status.equals("operational"))
            incidents.add(obj("name", description, "status", status.equals("under_maintenance") ? "in_progress" : "investigating",
                    "impact", indicator, "components", new JsonArray()));
        // updated_at is local time as "yyyy-MM-dd HH:mm:ss" from now(), not the ISO 8601 timestamp
        // with offset that Statuspage gives. Incidents carry only name, status, impact and an
        // empty components list, without the id, timestamps and updates of a real incident.
        return obj("page", obj("name", str(st, "pageName"), "updated_at", now()),
                "components", components, "incidents", incidents,
                "status", obj("indicator", indicator, "description", description));
    }

    private Object networkInfo(Req r) {
        JsonObject info;
        try {
            info = parse(r.p("info")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Resp.json(400, obj("success", false, "message", "info is not a JSON object"));
        }
        info.addProperty("clientDate", r.p("clientDate"));
        info.addProperty("seenIp", r.ip);
        synchronized (networkReports) {
            networkReports.add(info);
        }
        // The public address the app reports should be the address this server sees.
        return obj("success", true, "responseStatusCode", "200", "ip", r.ip,
                "samePublicIp", r.ip.equals(str(info, "pbip")), "rsrv", str(info, "rsrv"));
    }

    private Object analytics(Req r) {
        JsonArray events = new JsonArray();
        if (!r.p("analytics").isEmpty()) {
            try {
                events = parse(r.p("analytics")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Resp.json(400, obj("success", false, "message", "analytics is not a JSON array"));
            }
        }
        synchronized (analytics) {
            for (JsonElement e : events)
                analytics.add(obj("userID", r.p("userID"), "identifier", r.p("identifier"),
                        "deviceType", r.p("deviceType"), "platform_type", r.p("platform_type"), "event", e));
            return obj("success", true, "received", events.size(), "stored", analytics.size());
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        Resp resp;
        Req r = new Req();
        try {
            r.exchange = exchange;
            r.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = exchange.getRequestURI().getRawPath();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (hostHeader == null ? "127.0.0.1:" + http.getAddress().getPort() : hostHeader);
            r.host = r.header("X-Original-Host").isEmpty() ? (hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "")) : r.header("X-Original-Host");
            String forwarded = r.header("X-Forwarded-For");
            // Without X-Forwarded-For the address is the socket peer, which is a loopback address
            // because the server binds 127.0.0.1. The ipify and /whatismyip routes therefore
            // report a loopback address unless the request sends that header, unlike ipify, which
            // reports the caller's public address.
            r.ip = !forwarded.isEmpty() ? forwarded.split(",")[0].trim() : exchange.getRemoteAddress().getAddress().getHostAddress();
            parseForm(exchange.getRequestURI().getRawQuery(), r.query);
            readBody(r, exchange.getRequestBody().readAllBytes());
            resp = r.path.equals(failingPath) ? Resp.json(503, obj("success", false, "message", "Unavailable")) : dispatch(r);
        } catch (Exception e) {
            resp = Resp.json(500, obj("success", false, "message", String.valueOf(e)));
        }
        synchronized (log) {
            log.add(r.method + " " + r.host + r.path + " -> " + resp.status);
        }
        exchange.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try {
            for (int at = 0; at < resp.body.length; at += 16384) {
                exchange.getResponseBody().write(resp.body, at, Math.min(16384, resp.body.length - at));
                exchange.getResponseBody().flush();
                if (resp.paceMillis > 0) Thread.sleep(resp.paceMillis);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away (a paused download): nothing more to send
        }
        exchange.close();
    }

    private Resp dispatch(Req r) throws Exception {
        Route found = null;
        for (Route route : routes)
            if (route.host != null && route.matches(r, true)) {
                found = route;
                break;
            }
        if (found == null)
            for (Route route : routes)
                if (route.matches(r, false)) {
                    found = route;
                    break;
                }
        if (found == null)
            return Resp.json(404, obj("success", false, "responseStatusCode", "404", "message", "No route for " + r.method + " " + r.host + r.path));
        Object out;
        synchronized (this) {
            out = found.handler.handle(r);
        }
        if (out instanceof Resp) return (Resp) out;
        if (out instanceof String) return new Resp(200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        return Resp.json(200, (JsonElement) out);
    }

    private static void readBody(Req r, byte[] body) {
        if (body.length == 0) return;
        String type = r.header("Content-Type").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(r, body, r.header("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json")) {
            JsonElement e = parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text fields (form) and file parts (files), by part name. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.toLowerCase(Locale.ROOT).contains("filename=")) r.files.put(name.group(1), bytes);
            else r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- helpers shared by the APIs

    static JsonElement load(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) throw new IllegalStateException("missing class-path resource /stubserver/" + name);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses JSON text (the Gson 2.8.5 API the app's class path carries). */
    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    /** A JSON object from key/value pairs; values may be String, Number, Boolean, JsonElement or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }

    /** The generic acknowledgement most write calls answer with. */
    static JsonObject ack(boolean success, int code, String message) {
        return obj("success", success, "responseStatusCode", String.valueOf(code), "message", message);
    }

    static Resp fail(int code, String message) {
        return Resp.json(code, ack(false, code, message));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A placeholder picture whose colours come from the name, so each item has its own. */
    static byte[] png(String name, int width, int height) throws IOException {
        int h = name.hashCode();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(h & 0x7f7f7f | 0x202020));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(~h & 0xffffff));
        g.fillRect(0, height * 2 / 3, width, height / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
