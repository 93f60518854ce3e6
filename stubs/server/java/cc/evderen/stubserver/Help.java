/*
 * Stand-in for the help centre's server (the Help Center API the help-centre SDK stand-in asks): it is
 * not here. GET /api/v2/help_center/sections.json, articles.json and sections/<id>/articles.json answer
 * {sections: [...]} / {articles: [...]} from /stubserver/help.json; label_names
 * (comma-separated) keeps only the articles carrying one of the labels.
 */
package cc.evderen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static cc.evderen.stubserver.StubServer.Req;
import static cc.evderen.stubserver.StubServer.fail;
import static cc.evderen.stubserver.StubServer.obj;
import static cc.evderen.stubserver.StubServer.strings;

/**
 * Returns each list whole in one response with only a count, unlike the Help Center API, which
 * pages its lists with page, per_page and next_page fields; html_url points at this server's
 * /hc/articles/<id>, not at the help centre's article page.
 */
final class Help {

    private static final String API = "/api/v2/help_center/";

    private final StubServer server;
    private final JsonObject help = StubServer.load("help.json").getAsJsonObject();

    Help(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route(null, "GET", API + "sections.json", r -> obj("sections", help.getAsJsonArray("sections"), "count", help.getAsJsonArray("sections").size()));
        server.route(null, "GET", API + "articles.json", r -> articles(r, null));
        server.route(null, "GET", API + "sections/*", r -> {
            String[] parts = r.rest.split("/");
            if (parts.length != 2 || !parts[1].equals("articles.json") || !parts[0].matches("\\d+"))
                return fail(404, "No route for " + r.path);
            long section = Long.parseLong(parts[0]);
            boolean known = false;
            for (JsonElement s : help.getAsJsonArray("sections")) known |= s.getAsJsonObject().get("id").getAsLong() == section;
            return known ? articles(r, section) : fail(404, "No section " + section);
        });
    }

    private JsonObject articles(Req r, Long section) {
        List<String> labels = r.p("label_names").isEmpty() ? null : Arrays.asList(r.p("label_names").split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : help.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (section != null && a.get("section_id").getAsLong() != section) continue;
            if (labels != null && strings(a, "label_names").stream().noneMatch(labels::contains)) continue;
            JsonObject copy = a.deepCopy();
            copy.addProperty("html_url", r.base + "/hc/articles/" + a.get("id").getAsLong());
            out.add(copy);
        }
        return obj("articles", out, "count", out.size());
    }
}
