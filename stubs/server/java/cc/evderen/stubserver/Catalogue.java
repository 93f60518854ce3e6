/*
 * Stand-in for the app's main API (paths under /api/android/...): home rows, video lists with
 * filters/sorting/paging, search, details, episodes, staff, recommendations, categories, user
 * lists and statuses, likes, comments, notifications, subscriptions, subtitles. Answers are
 * computed from /stubserver/{videos,categories,staff,home,comments,notifications,subtitles}.json
 * and the users' in-memory state. Video objects carry the app's VideoModel field names.
 */
package cc.evderen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static cc.evderen.stubserver.StubServer.Req;
import static cc.evderen.stubserver.StubServer.Resp;
import static cc.evderen.stubserver.StubServer.ack;
import static cc.evderen.stubserver.StubServer.fail;
import static cc.evderen.stubserver.StubServer.obj;
import static cc.evderen.stubserver.StubServer.str;
import static cc.evderen.stubserver.StubServer.strings;

final class Catalogue {

    private static final String API = "/api/android/";

    private final StubServer server;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> staff = new LinkedHashMap<>();
    private final JsonObject categories = StubServer.load("categories.json").getAsJsonObject();
    private final JsonObject home = StubServer.load("home.json").getAsJsonObject();
    private final JsonObject subtitles = StubServer.load("subtitles.json").getAsJsonObject();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final int pageSize;

    Catalogue(StubServer server) {
        this.server = server;
        this.pageSize = Integer.getInteger("stubserver.pageSize", server.service.get("pageSize").getAsInt());
        for (JsonElement e : StubServer.load("videos.json").getAsJsonArray()) videos.put(str(e.getAsJsonObject(), "nb"), e.getAsJsonObject());
        // Knob for paging: -Dstubserver.extraTitles=N adds N numbered copies of the movies ("<title> 2", "<title> 3", ...).
        List<JsonObject> movies = videos.values().stream().filter(v -> str(v, "kind").equals("1")).collect(Collectors.toList());
        for (int i = 0, n = Integer.getInteger("stubserver.extraTitles", 0); i < n && !movies.isEmpty(); i++) {
            JsonObject copy = movies.get(i % movies.size()).deepCopy();
            copy.addProperty("nb", String.valueOf(90000 + i));
            copy.addProperty("enTitle", str(copy, "enTitle") + " " + (i / movies.size() + 2));
            copy.addProperty("arTitle", str(copy, "arTitle") + " " + (i / movies.size() + 2));
            videos.put(str(copy, "nb"), copy);
        }
        for (JsonElement e : StubServer.load("staff.json").getAsJsonArray()) staff.put(str(e.getAsJsonObject(), "nb"), e.getAsJsonObject());
        for (JsonElement e : StubServer.load("comments.json").getAsJsonArray()) comments.add(e.getAsJsonObject());
        for (JsonElement e : StubServer.load("notifications.json").getAsJsonArray()) notifications.add(e.getAsJsonObject());
    }

    void register() {
        // Home screen
        server.route(null, "GET", API + "slider", r -> array(r, byNbs(strings(home, "slider"))));
        server.route(null, "GET", API + "recentlyAdded", r -> array(r, listed(userLevel(r), "desc", 0, home.get("recentlyAddedCount").getAsInt())));
        server.route(null, "GET", API + "pages", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : home.getAsJsonArray("groups")) out.add(group(r, g.getAsJsonObject(), 0));
            return out;
        });
        server.route(null, "GET", API + "groupVideos", r -> {
            JsonObject g = find(home.getAsJsonArray("groups"), "groupsID", r.p("groupsID"));
            return g == null ? fail(404, "Unknown group " + r.p("groupsID")) : group(r, g, r.intP("page", 0));
        });
        server.route(null, "GET", API + "franchises", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement f : home.getAsJsonArray("franchises")) out.add(franchise(r, f.getAsJsonObject(), -1));
            return out;
        });
        server.route(null, "GET", API + "franchise", r -> {
            JsonObject f = find(home.getAsJsonArray("franchises"), "id", r.p("id"));
            return f == null ? fail(404, "Unknown franchise " + r.p("id")) : franchise(r, f, r.intP("page", 0));
        });

        // Lists, search, details
        server.route(null, "GET", API + "videos", this::videoList);
        server.route(null, "GET", API + "allVideos", r -> array(r, listed(v -> true, r.p("sort"), 0, Integer.MAX_VALUE)));
        server.route(null, "GET", API + "search", this::search);
        server.route(null, "GET", API + "video", r -> {
            JsonObject v = videos.get(r.p("nb"));
            return v == null ? fail(404, "Unknown video " + r.p("nb")) : video(r, v);
        });
        server.route(null, "GET", API + "transcodeFiles", this::transcodeFiles);
        server.route(null, "GET", API + "episodes", this::episodes);
        server.route(null, "GET", API + "recommendations", this::recommendations);
        server.route(null, "GET", API + "staff", this::staffInfo);
        server.route(null, "GET", API + "categories", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : categories.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("id", Integer.parseInt(str(c, "categoryId")));
                c.addProperty("videosCount", listed(v -> strings(v, "categories").contains(str(c, "categoryId")), "", 0, Integer.MAX_VALUE).size());
                out.add(c);
            }
            return out;
        });
        server.route(null, "GET", API + "languages", r -> categories.getAsJsonArray("languages"));
        server.route(null, "GET", "/subtitles/*", this::subtitleFile);
        server.route(null, "GET", "/media/*", this::mediaFile);

        // The user's own state
        server.route(null, "POST", API + "videoStatus", r -> addToList(r, r.p("status")));
        server.route(null, "POST", API + "history", r -> addToList(r, r.p("status").isEmpty() ? "0" : r.p("status")));
        server.route(null, "POST", API + "watchlist/add", r -> addToList(r, "4"));
        server.route(null, "POST", API + "watchlist/remove", r -> removeFromList(r, "4"));
        server.route(null, "POST", API + "removeFromList", r -> removeFromList(r, r.p("kind")));
        server.route(null, "GET", API + "userList", this::userList);
        server.route(null, "GET", API + "videoStatus", this::videoStatus);
        server.route(null, "POST", API + "like", this::like);
        server.route(null, "GET", API + "userSettings", r -> userSettings(r, false));
        server.route(null, "POST", API + "userSettings", r -> userSettings(r, true));
        server.route(null, "POST", API + "deviceInfo", r -> {
            if (r.p("deviceId").isEmpty()) return fail(400, "deviceId is required");
            devices.put(r.p("deviceId"), obj("deviceId", r.p("deviceId"), "deviceName", r.p("deviceName"),
                    "playerId", r.p("playerId"), "userId", r.p("userId"), "seen", StubServer.now()));
            return ack(true, 200, "Device " + r.p("deviceName") + " registered (" + devices.size() + " known)");
        });
        server.route(null, "GET", API + "subscriptions", r -> {
            JsonObject u = Accounts.user(r);
            List<JsonObject> subscribed = u == null ? List.of() : byNbs(strings(u, "subscriptions"));
            return page(r, subscribed, "subscriptions");
        });
        server.route(null, "POST", API + "subscriptions", this::subscribe);

        // Comments and notifications
        server.route(null, "GET", API + "comments", r -> {
            JsonArray out = new JsonArray();
            comments.stream().filter(c -> str(c, "videoNb").equals(r.p("nb")))
                    .sorted(Comparator.comparing((JsonObject c) -> str(c, "date")).reversed())
                    .forEach(c -> out.add(comment(r, c)));
            return out;
        });
        server.route(null, "POST", API + "comments", this::addComment);
        server.route(null, "POST", API + "comments/edit", this::editComment);
        server.route(null, "POST", API + "comments/delete", r -> {
            JsonObject c = ownComment(r);
            if (c == null) return fail(403, "Only the author can delete this comment");
            comments.remove(c);
            return ack(true, 200, "Comment deleted");
        });
        server.route(null, "POST", API + "comments/report", r -> {
            if (Accounts.user(r) == null) return fail(401, "Sign in first");
            if (find(comments, "commentNb", r.p("commentNb")) == null) return fail(404, "Unknown comment");
            reports.add(obj("commentNb", r.p("commentNb"), "userId", r.p("userId"), "reason", r.p("reason")));
            return ack(true, 200, "Reported " + reports.stream().filter(x -> str(x, "commentNb").equals(r.p("commentNb"))).count() + " time(s)");
        });
        server.route(null, "GET", API + "commentsRules", r -> server.service.getAsJsonObject("commentsRules"));
        server.route(null, "GET", API + "notifications", this::notificationList);
        server.route(null, "POST", API + "notifications/read", r -> {
            JsonObject u = Accounts.user(r);
            if (u == null) return fail(401, "Sign in first");
            JsonArray read = array(u, "read");
            for (JsonObject n : notifications)
                if (forUser(n, u) && (r.p("id").equals("all") || str(n, "id").equals(r.p("id"))) && !strings(u, "read").contains(str(n, "id")))
                    read.add(str(n, "id"));
            return ack(true, 200, read.size() + " read");
        });
    }

    // ---------------------------------------------------------------- catalogue queries

    private boolean isEpisode(JsonObject v) {
        return str(v, "kind").equals("2") && !str(v, "rootSeries").equals(str(v, "nb"));
    }

    private JsonObject root(JsonObject v) {
        return isEpisode(v) ? videos.getOrDefault(str(v, "rootSeries"), v) : v;
    }

    /** A field of the video, or of its series when an episode does not set it. */
    private String field(JsonObject v, String key) {
        String own = str(v, key);
        return own.isEmpty() ? str(root(v), key) : own;
    }

    private List<JsonObject> byNbs(List<String> nbs) {
        return nbs.stream().map(videos::get).filter(v -> v != null).collect(Collectors.toList());
    }

    /** Movies and series (not episodes) that pass the filter, sorted and paged. */
    private List<JsonObject> listed(Predicate<JsonObject> filter, String sort, int page, int size) {
        return videos.values().stream().filter(v -> !isEpisode(v)).filter(filter).sorted(order(sort))
                .skip((long) page * size).limit(size).collect(Collectors.toList());
    }

    /** The app's sort parameter: a field prefix ("", r_, en_title_, ar_title_, views_, rating_ (parental), stars_ (IMDb)) + asc|desc. */
    private Comparator<JsonObject> order(String sort) {
        boolean asc = sort.endsWith("asc");
        String prefix = sort.replaceAll("(asc|desc)$", "");
        Comparator<JsonObject> c;
        switch (prefix) {
            case "r_": c = Comparator.comparing(v -> str(v, "year")); break;
            case "en_title_": c = Comparator.comparing(v -> str(v, "enTitle").toLowerCase(Locale.ROOT)); break;
            case "ar_title_": c = Comparator.comparing(v -> str(v, "arTitle")); break;
            case "views_": c = Comparator.comparingLong(v -> v.get("views").getAsLong()); break;
            case "stars_": c = Comparator.comparingDouble(v -> Double.parseDouble(str(v, "stars"))); break;
            case "rating_": c = Comparator.comparingInt(v -> ratingRank(v)); break;
            default: c = Comparator.comparing(v -> str(v, "publishDate"));
        }
        return asc ? c : c.reversed();
    }

    /** The user's settings (parental level, translation filter); a POST first stores the parentalLevel it sends. */
    private Object userSettings(Req r, boolean save) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Unknown user");
        if (save && !r.p("parentalLevel").isEmpty()) u.addProperty("parentalLevel", r.intP("parentalLevel", 0));
        return obj("userId", str(u, "id"), "parentalLevelStatus", u.has("parentalLevel") ? u.get("parentalLevel").getAsInt() : 0,
                "userTranslation", obj("status", u.has("translation") ? u.get("translation").getAsInt() : 0));
    }

    /** Home rows: the titles the parental level stored for the requesting user (userId) allows. */
    private Predicate<JsonObject> userLevel(Req r) {
        JsonObject u = Accounts.user(r);
        int level = u != null && u.has("parentalLevel") ? u.get("parentalLevel").getAsInt() : 0;
        JsonObject ranks = categories.getAsJsonObject("ratings");
        return v -> level <= 0 || !ranks.has(str(v, "filmRating")) || ranks.get(str(v, "filmRating")).getAsInt() <= level;
    }

    /** The rank of a title's parental rating (0 when unrated). */
    private int ratingRank(JsonObject v) {
        JsonObject ranks = categories.getAsJsonObject("ratings");
        return ranks.has(str(v, "filmRating")) ? ranks.get(str(v, "filmRating")).getAsInt() : 0;
    }

    /** Parental level 1..3 keeps titles whose rating rank is at most the level; 0 or none keeps all. */
    private Predicate<JsonObject> level(Req r) {
        int level = r.intP("level", 0);
        JsonObject ranks = categories.getAsJsonObject("ratings");
        return v -> level <= 0 || !ranks.has(str(v, "filmRating")) || ranks.get(str(v, "filmRating")).getAsInt() <= level;
    }

    private static String kindOf(String value) {
        switch (value.toLowerCase(Locale.ROOT)) {
            case "1": case "movies": case "movie": return "1";
            case "2": case "series": case "tv": return "2";
            default: return "";
        }
    }

    private Object videoList(Req r) {
        String kind = kindOf(r.p("videoKind")), category = r.p("categoryNb"), lang = r.p("langNb");
        Predicate<JsonObject> filter = level(r).and(v -> kind.isEmpty() || str(v, "kind").equals(kind))
                .and(v -> category.isEmpty() || category.equals("-1") || strings(v, "categories").contains(category))
                .and(v -> lang.isEmpty() || lang.equals("-1") || str(v, "langNb").equals(lang));
        return array(r, listed(filter, r.p("sort"), r.intP("page", 0), r.intP("itemsPerPage", pageSize)));
    }

    private Object search(Req r) {
        String q = r.p("q").trim().toLowerCase(Locale.ROOT);
        String kind = kindOf(r.p("kind").isEmpty() ? r.p("videoKind") : r.p("kind"));
        String category = r.p("type");
        String[] years = r.p("year").split(",");
        int from = parseInt(years[0], 0), to = years.length > 1 ? parseInt(years[1], 9999) : years[0].isEmpty() ? 9999 : from;
        boolean translated = r.p("translated").equals("1");
        // The advanced filter: a minimum rating (stars), words of the story, a genre (category id).
        int rating = r.intP("rating", 0);
        String text = r.p("text").trim().toLowerCase(Locale.ROOT), genre = r.p("genre");
        Predicate<JsonObject> filter = level(r).and(v -> kind.isEmpty() || str(v, "kind").equals(kind))
                .and(v -> category.isEmpty() || category.equals("-1") || strings(v, "categories").contains(category))
                .and(v -> parseInt(str(v, "year"), 0) >= from && parseInt(str(v, "year"), 0) <= to)
                .and(v -> !translated || strings(v, "subtitleLangs").contains("ar"))
                .and(v -> Double.parseDouble(str(v, "stars")) >= rating && (genre.isEmpty() || strings(v, "categories").contains(genre)))
                .and(v -> text.isEmpty() || (str(v, "enContent") + ' ' + str(v, "arContent")).toLowerCase(Locale.ROOT).contains(text))
                .and(v -> q.isEmpty() || searchText(v).contains(q));
        String sort = r.p("sort").isEmpty() || r.p("sort").equals("-1") ? "desc" : r.p("sort");
        JsonArray out = array(r, listed(filter, sort, r.intP("page", 0), r.intP("itemsPerPage", pageSize)));
        // Search rows name one category (the first) in both languages.
        for (JsonElement e : out) {
            JsonArray cats = e.getAsJsonObject().getAsJsonArray("categories");
            JsonObject first = cats.size() > 0 && cats.get(0).isJsonObject() ? cats.get(0).getAsJsonObject() : null;
            e.getAsJsonObject().addProperty("categoryEn", str(first, "englishTitle"));
            e.getAsJsonObject().addProperty("categoryAr", str(first, "arabicTitle"));
        }
        return out;
    }

    private String searchText(JsonObject v) {
        StringBuilder s = new StringBuilder(str(v, "enTitle")).append(' ').append(str(v, "arTitle"));
        JsonObject people = v.getAsJsonObject("staff");
        if (people != null)
            for (String role : people.keySet())
                for (String nb : strings(people, role)) s.append(' ').append(str(staff.get(nb), "title"));
        return s.toString().toLowerCase(Locale.ROOT);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Object transcodeFiles(Req r) {
        JsonObject v = videos.get(r.p("nb"));
        if (v == null) return fail(404, "Unknown video " + r.p("nb"));
        JsonArray out = new JsonArray();
        for (String q : strings(root(v), "qualities"))
            out.add(obj("name", q + "p", "resolution", q, "videoUrl", r.base + "/media/" + str(v, "nb") + "/" + q + ".mp4"));
        return out;
    }

    /** Every episode of the series the given nb belongs to (the series itself or one of its episodes). */
    private Object episodes(Req r) {
        JsonObject v = videos.get(r.p("nb"));
        if (v == null || !str(v, "kind").equals("2")) return fail(404, "Not a series: " + r.p("nb"));
        String series = str(root(v), "nb");
        return array(r, videos.values().stream().filter(e -> isEpisode(e) && str(e, "rootSeries").equals(series))
                .sorted(Comparator.comparingInt((JsonObject e) -> parseInt(str(e, "season"), 0))
                        .thenComparingInt(e -> parseInt(str(e, "episodeNummer"), 0)))
                .collect(Collectors.toList()));
    }

    /** Titles sharing the most categories with the given one, best rated first. */
    private Object recommendations(Req r) {
        JsonObject v = videos.get(r.p("nb"));
        if (v == null) return fail(404, "Unknown video " + r.p("nb"));
        JsonObject base = root(v);
        List<String> cats = strings(base, "categories");
        List<JsonObject> similar = listed(o -> o != base && strings(o, "categories").stream().anyMatch(cats::contains), "rating_desc", 0, Integer.MAX_VALUE);
        similar.sort(Comparator.comparingLong((JsonObject o) -> strings(o, "categories").stream().filter(cats::contains).count()).reversed());
        return obj("recommendations", array(r, similar.subList(0, Math.min(10, similar.size()))));
    }

    private Object staffInfo(Req r) {
        JsonObject s = staff.get(r.p("nb"));
        if (s == null) return fail(404, "Unknown staff " + r.p("nb"));
        JsonObject out = person(r, s);
        out.add("items", array(r, listed(v -> searchRoles(v).contains(str(s, "nb")), "r_desc", 0, Integer.MAX_VALUE)));
        return out;
    }

    private List<String> searchRoles(JsonObject v) {
        List<String> out = new ArrayList<>();
        JsonObject people = v.getAsJsonObject("staff");
        if (people != null) for (String role : people.keySet()) out.addAll(strings(people, role));
        return out;
    }

    // ---------------------------------------------------------------- JSON shapes

    private JsonArray array(Req r, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list) out.add(video(r, v));
        return out;
    }

    private JsonObject person(Req r, JsonObject s) {
        String img = r.base + "/images/staff_" + str(s, "nb");
        return obj("nb", str(s, "nb"), "title", str(s, "title"), "role", str(s, "role"), "imgObjUrl", img + ".png",
                "imgMediumThumbObjUrl", img + "_medium_thumb.png", "imgThumbObjUrl", img + "_thumb.png");
    }

    /** A catalogue entry in the app's VideoModel field names, with every derived value computed. */
    private JsonObject video(Req r, JsonObject v) {
        JsonObject root = root(v);
        String nb = str(v, "nb"), date = field(v, "publishDate"), stars = field(v, "stars");
        String img = r.base + "/images/" + (isEpisode(v) ? str(root, "nb") : nb);
        JsonObject o = obj("nb", nb, "kind", str(v, "kind"), "enTitle", str(v, "enTitle"), "arTitle", str(v, "arTitle"),
                "enContent", field(v, "enContent"), "arContent", field(v, "arContent"), "stars", stars, "rate", stars,
                "year", field(v, "year"), "mDate", date, "itemDate", date, "publishDate", date,
                "season", str(v, "season"), "episodeNummer", str(v, "episodeNummer"), "rootSeries", str(v, "rootSeries"),
                "episodeFlag", isEpisode(v) ? "1" : "0", "useParentImg", isEpisode(v) ? "1" : "0",
                "episodeDesc", isEpisode(v) ? "S" + str(v, "season") + " E" + str(v, "episodeNummer") : "",
                "filmRating", field(v, "filmRating"), "seriesRating", field(v, "seriesRating"), "duration", str(v, "duration"),
                "imgObjUrl", img + ".png", "imgMediumThumbObjUrl", img + "_medium_thumb.png", "imgThumbObjUrl", img + "_thumb.png",
                "isSpecial", "0", "imdbUrlRef", field(v, "imdbUrlRef"), "castable", v.has("castable") ? str(v, "castable") : "true",
                "showComments", !v.has("showComments") || v.get("showComments").getAsBoolean(), "parentSkipping", v.has("skip") ? "1" : "0");
        String trailer = field(v, "trailer"); // a path of the stub's own media
        o.addProperty("trailer", trailer.isEmpty() ? "" : r.base + trailer);
        JsonObject skip = v.has("skip") ? v.getAsJsonObject("skip") : obj("start", new JsonArray(), "end", new JsonArray());
        o.add("skippingDurations", skip);
        o.addProperty("hasIntroSkipping", skip.getAsJsonArray("start").size() > 0);
        if (v.has("intro")) { // the intro (seconds in the data) as the player's skippable scene, in ms
            JsonObject intro = v.getAsJsonObject("intro");
            JsonArray scenes = new JsonArray();
            scenes.add(obj("start", 1000L * Long.parseLong(str(intro, "start")), "end", 1000L * Long.parseLong(str(intro, "end")), "type", "intro"));
            o.add("skippableScenes", scenes);
            o.addProperty("hasIntroSkipping", true);
        }

        JsonArray subs = new JsonArray();
        for (String lang : strings(root, "subtitleLangs")) {
            subs.add(obj("id", nb + "_" + lang, "name", str(subtitles.getAsJsonObject("names"), lang), "type", lang,
                    "extention", "vtt", "file", r.base + "/subtitles/" + nb + "_" + lang + ".vtt"));
            // The player plays the SubRip copy of each language (it leaves the WebVTT ones to downloads and casting).
            subs.add(obj("id", nb + "_" + lang + "_srt", "name", str(subtitles.getAsJsonObject("names"), lang), "type", lang,
                    "extention", "srt", "file", r.base + "/subtitles/" + nb + "_" + lang + ".srt"));
        }
        o.add("subtitles", subs);
        boolean arabic = strings(root, "subtitleLangs").contains("ar");
        o.addProperty("arTranslationFilePath", arabic ? r.base + "/subtitles/" + nb + "_ar.srt" : "");
        o.addProperty("arTranslationFilePathVTT", arabic ? r.base + "/subtitles/" + nb + "_ar.vtt" : "");

        JsonArray cats = new JsonArray();
        for (String id : strings(root, "categories")) cats.add(find(categories.getAsJsonArray("categories"), "categoryId", id));
        o.add("categories", cats);
        JsonObject language = find(categories.getAsJsonArray("languages"), "langNb", str(root, "langNb"));
        o.add("videoLanguages", language == null ? new JsonObject() : language);
        JsonObject people = root.has("staff") ? root.getAsJsonObject("staff") : new JsonObject();
        String[][] roles = {{"directors", "directorsInfo"}, {"actors", "actorsInfo"}, {"writers", "writersInfo"}};
        for (String[] role : roles) {
            JsonArray a = new JsonArray();
            for (String s : strings(people, role[0])) if (staff.containsKey(s)) a.add(person(r, staff.get(s)));
            o.add(role[1], a);
        }
        JsonArray qualities = new JsonArray();
        for (String q : strings(root, "qualities"))
            qualities.add(obj("name", q + "p", "resolution", q, "url", r.base + "/media/" + nb + "/" + q + ".mp4"));
        o.add("qualities", qualities);

        long likes = root.has("likes") ? root.get("likes").getAsLong() : 0, dislikes = root.has("dislikes") ? root.get("dislikes").getAsLong() : 0;
        synchronized (Accounts.USERS) {
            for (JsonObject u : Accounts.USERS) {
                String mark = u.has("likes") ? str(u.getAsJsonObject("likes"), nb) : "";
                if (mark.equals("1")) likes++;
                if (mark.equals("0")) dislikes++;
            }
        }
        o.addProperty("videoLikesNumber", String.valueOf(likes));
        o.addProperty("videoDisLikesNumber", String.valueOf(dislikes));
        o.addProperty("videoViewsNumber", String.valueOf(root.has("views") ? root.get("views").getAsLong() : 0));
        o.addProperty("videoCommentsNumber", comments.stream().filter(c -> str(c, "videoNb").equals(nb)).count());
        return o;
    }

    private JsonObject group(Req r, JsonObject g, int page) {
        List<JsonObject> all = byNbs(strings(g, "videos")).stream().filter(userLevel(r)).collect(Collectors.toList());
        int size = home.get("groupPageSize").getAsInt();
        List<JsonObject> slice = all.stream().skip((long) page * size).limit(size).collect(Collectors.toList());
        JsonArray videos = array(r, slice);
        // Each video of a row carries the row's id and its place in the row.
        for (int i = 0; i < videos.size(); i++) {
            videos.get(i).getAsJsonObject().addProperty("listId", str(g, "groupsID"));
            videos.get(i).getAsJsonObject().addProperty("listSortOrder", String.valueOf(page * size + i));
        }
        return obj("groupsID", str(g, "groupsID"), "title", str(g, r.p("language").equals("ar") ? "arTitle" : "title"),
                "hasPagination", all.size() > (page + 1) * size ? 1 : 0, "page", page, "videosList", videos);
    }

    /** page -1: the home row (every title); otherwise one page of the franchise's titles. */
    private JsonObject franchise(Req r, JsonObject f, int page) {
        List<JsonObject> all = byNbs(strings(f, "videos"));
        List<JsonObject> content = page < 0 ? all : all.stream().skip((long) page * pageSize).limit(pageSize).collect(Collectors.toList());
        String img = r.base + "/images/franchise_" + str(f, "id");
        return obj("id", str(f, "id"), "groupsID", str(f, "groupsID"), "title", str(f, "title"),
                "displayName", str(f, r.p("language").equals("ar") ? "arTitle" : "title"), "imgObjUrl", img + ".png",
                "imgMediumThumbObjUrl", img + "_medium_thumb.png", "imgThumbObjUrl", img + "_thumb.png", "content", array(r, content));
    }

    private JsonObject comment(Req r, JsonObject c) {
        JsonObject u = Accounts.userById(str(c, "userId"));
        return obj("commentNb", str(c, "commentNb"), "videoNb", str(c, "videoNb"), "userId", str(c, "userId"),
                "userName", u == null ? "" : str(u, "username"), "userPicture", r.base + "/core/cabinet/picture?userId=" + str(c, "userId"),
                "comment", str(c, "comment"), "date", str(c, "date"), "edited", c.has("edited"));
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private JsonObject page(Req r, List<JsonObject> all, String kind) {
        int page = r.intP("page", 0), size = r.intP("itemsPerPage", pageSize);
        return obj("kind", kind, "page", page, "total", all.size(),
                "data", array(r, all.stream().skip((long) page * size).limit(size).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- the user's lists, likes, subscriptions

    private JsonArray list(JsonObject user, String kind) {
        if (!user.has("lists")) user.add("lists", new JsonObject());
        return array(user.getAsJsonObject("lists"), kind);
    }

    /** Adds nb to the user's list kind (history: the status the player sends, 0 without one; 4 watchlist; otherwise the status the app sends), newest first. */
    private Object addToList(Req r, String kind) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Sign in first");
        if (!videos.containsKey(r.p("nb"))) return fail(404, "Unknown video " + r.p("nb"));
        if (kind.isEmpty()) return fail(400, "A list kind / status is required");
        JsonArray list = list(u, kind);
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getAsString().equals(r.p("nb"))) list.remove(i);
        JsonArray reordered = new JsonArray();
        reordered.add(r.p("nb"));
        reordered.addAll(list);
        u.getAsJsonObject("lists").add(kind, reordered);
        return ack(true, 200, "Added to list " + kind + " (" + reordered.size() + " items)");
    }

    private Object removeFromList(Req r, String kind) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Sign in first");
        JsonArray list = list(u, kind);
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i).getAsString().equals(r.p("nb"))) {
                list.remove(i);
                return ack(true, 200, "Removed from list " + kind + " (" + list.size() + " items)");
            }
        return fail(404, r.p("nb") + " is not in list " + kind);
    }

    private Object userList(Req r) {
        JsonObject u = Accounts.user(r);
        String kind = r.p("kind").isEmpty() ? "0" : r.p("kind");
        return page(r, u == null ? List.of() : byNbs(strings(u.has("lists") ? u.getAsJsonObject("lists") : null, kind)), kind);
    }

    private Object videoStatus(Req r) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Sign in first");
        String nb = r.p("nb");
        JsonArray in = new JsonArray();
        if (u.has("lists"))
            for (String kind : u.getAsJsonObject("lists").keySet()) if (strings(u.getAsJsonObject("lists"), kind).contains(nb)) in.add(kind);
        String like = u.has("likes") ? str(u.getAsJsonObject("likes"), nb) : "";
        return obj("nb", nb, "likeStatus", like.isEmpty() ? "-1" : like, "lists", in,
                "inHistory", strings(u.getAsJsonObject("lists"), "0").contains(nb), "inWatchlist", strings(u.getAsJsonObject("lists"), "4").contains(nb));
    }

    /** status 1 like, 0 dislike, -1 neither; the answer carries the recomputed counts. */
    private Object like(Req r) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Sign in first");
        JsonObject v = videos.get(r.p("nb"));
        if (v == null) return fail(404, "Unknown video " + r.p("nb"));
        String status = r.p("status");
        if (!status.equals("1") && !status.equals("0") && !status.equals("-1")) return fail(400, "status must be 1, 0 or -1");
        if (!u.has("likes")) u.add("likes", new JsonObject());
        if (status.equals("-1")) u.getAsJsonObject("likes").remove(r.p("nb"));
        else u.getAsJsonObject("likes").addProperty(r.p("nb"), status);
        JsonObject out = ack(true, 200, status.equals("1") ? "Liked" : status.equals("0") ? "Disliked" : "Cleared");
        JsonObject counted = video(r, v);
        out.add("videoLikesNumber", counted.get("videoLikesNumber"));
        out.add("videoDisLikesNumber", counted.get("videoDisLikesNumber"));
        return out;
    }

    private Object subscribe(Req r) {
        JsonObject u = Accounts.user(r);
        if (u == null) return fail(401, "Sign in first");
        JsonObject v = videos.get(r.p("nb"));
        if (v == null || !str(v, "kind").equals("2")) return fail(404, "Not a series: " + r.p("nb"));
        String series = str(root(v), "nb");
        JsonArray subs = array(u, "subscriptions");
        boolean on = !r.p("subscribe").equals("0");
        for (int i = subs.size() - 1; i >= 0; i--) if (subs.get(i).getAsString().equals(series)) subs.remove(i);
        if (on) subs.add(series);
        return ack(true, 200, (on ? "Subscribed to " : "Unsubscribed from ") + series);
    }

    // ---------------------------------------------------------------- comments, notifications, subtitles

    private String checkComment(String text) {
        JsonObject rules = server.service.getAsJsonObject("commentsRules");
        String t = text.trim();
        if (t.length() < rules.get("minLength").getAsInt()) return "The comment is too short";
        if (t.length() > rules.get("maxLength").getAsInt()) return "The comment is too long";
        for (String word : strings(rules, "bannedWords")) if (t.toLowerCase(Locale.ROOT).contains(word)) return "The comment breaks the rules";
        return null;
    }

    private Object addComment(Req r) {
        if (Accounts.user(r) == null) return fail(401, "Sign in first");
        if (!videos.containsKey(r.p("nb"))) return fail(404, "Unknown video " + r.p("nb"));
        String problem = checkComment(r.p("comment"));
        if (problem != null) return fail(400, problem);
        int next = comments.stream().mapToInt(c -> parseInt(str(c, "commentNb"), 0)).max().orElse(0) + 1;
        JsonObject c = obj("commentNb", String.valueOf(next), "videoNb", r.p("nb"), "userId", r.p("userId"),
                "comment", r.p("comment").trim(), "date", StubServer.now());
        comments.add(c);
        return comment(r, c);
    }

    private JsonObject ownComment(Req r) {
        JsonObject c = find(comments, "commentNb", r.p("commentNb"));
        return c != null && Accounts.user(r) != null && str(c, "userId").equals(r.p("userId")) ? c : null;
    }

    private Object editComment(Req r) {
        JsonObject c = ownComment(r);
        if (c == null) return fail(403, "Only the author can edit this comment");
        String problem = checkComment(r.p("comment"));
        if (problem != null) return fail(400, problem);
        c.addProperty("comment", r.p("comment").trim());
        c.addProperty("edited", true);
        return comment(r, c);
    }

    private static boolean forUser(JsonObject n, JsonObject u) {
        return str(n, "userId").equals("*") || str(n, "userId").equals(str(u, "id"));
    }

    private Object notificationList(Req r) {
        JsonObject u = Accounts.user(r);
        boolean ar = r.p("language").equals("ar");
        List<JsonObject> mine = notifications.stream().filter(n -> u == null ? str(n, "userId").equals("*") : forUser(n, u))
                .sorted(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed()).collect(Collectors.toList());
        List<String> read = u == null ? List.of() : strings(u, "read");
        int page = r.intP("page", 0);
        JsonArray data = new JsonArray();
        mine.stream().skip((long) page * pageSize).limit(pageSize).forEach(n -> data.add(obj("id", str(n, "id"),
                "title", str(n, ar ? "arTitle" : "title"), "body", str(n, ar ? "arBody" : "body"), "nb", str(n, "nb"),
                "image", str(n, "nb").isEmpty() ? "" : r.base + "/images/" + str(root(videos.get(str(n, "nb"))), "nb") + "_thumb.png",
                "date", str(n, "date"), "read", read.contains(str(n, "id")))));
        return obj("data", data, "page", page, "total", mine.size(),
                "unreadCount", mine.stream().filter(n -> !read.contains(str(n, "id"))).count());
    }

    /** /subtitles/<nb>_<lang>.vtt or .srt, written from the cue templates of subtitles.json. */
    private Object subtitleFile(Req r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)_(\\w+)\\.(vtt|srt)").matcher(r.rest);
        JsonObject v = m.matches() ? videos.get(m.group(1)) : null;
        if (v == null || !strings(root(v), "subtitleLangs").contains(m.group(2))) return fail(404, "No subtitle " + r.rest);
        boolean vtt = m.group(3).equals("vtt");
        StringBuilder out = new StringBuilder(vtt ? "WEBVTT\n\n" : "");
        int i = 1;
        for (JsonElement e : subtitles.getAsJsonObject("cues").getAsJsonArray(m.group(2))) {
            JsonArray cue = e.getAsJsonArray();
            String text = cue.get(2).getAsString().replace("{title}", str(v, m.group(2).equals("ar") ? "arTitle" : "enTitle"))
                    .replace("{nb}", str(v, "nb"));
            String start = cue.get(0).getAsString(), end = cue.get(1).getAsString();
            if (!vtt) {
                start = start.replace('.', ',');
                end = end.replace('.', ',');
            }
            out.append(i++).append('\n').append(start).append(" --> ").append(end).append('\n').append(text).append("\n\n");
        }
        return new Resp(200, vtt ? "text/vtt; charset=utf-8" : "application/x-subrip; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * /media/<nb>/<quality>.mp4: the stub's own media for a quality the video has (see Media), as long as the video,
     * honouring "Range: bytes=a-[b]" with 206 and Content-Range; 416 past the end; an empty 200 while
     * StubServer.setMediaRefused(true).
     */
    private Object mediaFile(Req r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)/(\\d+)\\.mp4").matcher(r.rest);
        JsonObject v = m.matches() ? videos.get(m.group(1)) : null;
        if (v == null || !strings(root(v), "qualities").contains(m.group(2))) return fail(404, "No media " + r.rest);
        // A refusal is an empty answer: a downloader gives up on it instead of retrying.
        if (StubServer.refuseMedia) return new Resp(200, "audio/wav", new byte[0]);
        int seconds = parseInt(str(v, "duration"), 600);
        byte[] all = Media.wav(seconds > 0 ? seconds : 600, Integer.parseInt(m.group(2)));
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(all)) + "\"";
        Resp resp;
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.header("Range"));
        if (range.matches()) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(range.group(2)), all.length - 1);
            if (from >= all.length || from > to) {
                resp = new Resp(416, "audio/wav", new byte[0]);
                resp.headers.put("Content-Range", "bytes */" + all.length);
                return resp;
            }
            resp = new Resp(206, "audio/wav", java.util.Arrays.copyOfRange(all, from, to + 1));
            resp.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        } else {
            resp = new Resp(200, "audio/wav", all);
        }
        resp.headers.put("Accept-Ranges", "bytes");
        resp.headers.put("ETag", etag);
        resp.paceMillis = StubServer.mediaPaceMillis;
        return resp;
    }
}
