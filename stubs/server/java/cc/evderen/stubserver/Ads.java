/*
 * Stand-in for the ad network the ad banner (EpomView / NetworkProvider) asks: it is not here.
 * GET /epom/image answers an image ad as JSON {imageUrl, clickUrl, impressionUrl} (or {} when there is
 * none); GET /epom/vmap answers a VMAP whose AdTagURI leads to GET /epom/vast, a VAST with the video's
 * MediaFile, ClickThrough and Impression; GET /epom/impression/<id> counts an impression. The picture
 * and the media (a short WAV of the stub's Media) come from this server. Which ad is served: the
 * knob Ads.setKind("image" | "video" | "none"); every server starts with "image".
 */
package cc.evderen.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static cc.evderen.stubserver.StubServer.Req;
import static cc.evderen.stubserver.StubServer.Resp;
import static cc.evderen.stubserver.StubServer.obj;
import static cc.evderen.stubserver.StubServer.str;

public final class Ads {

    private static volatile String kind = "image";
    private static final Map<String, Integer> impressions = new LinkedHashMap<>();
    private static volatile int imageRequests;

    private final StubServer server;
    private final JsonObject ads = StubServer.load("ads.json").getAsJsonObject();

    Ads(StubServer server) {
        this.server = server;
        kind = "image";
        imageRequests = 0;
        synchronized (impressions) {
            impressions.clear();
        }
    }

    /** Which ad the running server serves: "image", "video" or "none". */
    public static void setKind(String adKind) {
        kind = adKind;
    }

    /** How many impressions of the ad with this id were reported since the server started. */
    public static int impressions(String adId) {
        synchronized (impressions) {
            return impressions.getOrDefault(adId, 0);
        }
    }

    /** How many image-ad requests the running server answered. */
    public static int imageRequests() {
        return imageRequests;
    }

    void register() {
        server.route(null, "GET", "/epom/image", r -> {
            imageRequests++;
            if (!kind.equals("image")) return new JsonObject();
            JsonObject image = ads.getAsJsonObject("image");
            return obj("imageUrl", r.base + "/epom/picture/" + str(image, "picture") + ".png",
                    "clickUrl", str(image, "clickUrl"),
                    "impressionUrl", impressionUrl(r, image));
        });
        server.route(null, "GET", "/epom/picture/*", r -> {
            JsonObject image = ads.getAsJsonObject("image");
            return new Resp(200, "image/png", StubServer.png(r.rest, image.get("width").getAsInt(), image.get("height").getAsInt()));
        });
        server.route(null, "GET", "/epom/vmap", r -> {
            String tag = kind.equals("video") ? "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[" + r.base + "/epom/vast]]></vmap:AdTagURI>" : "";
            return xml("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                    + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">"
                    + "<vmap:AdSource id=\"preroll-ad\" allowMultipleAds=\"false\" followRedirects=\"true\">"
                    + tag + "</vmap:AdSource></vmap:AdBreak></vmap:VMAP>");
        });
        server.route(null, "GET", "/epom/vast", r -> {
            JsonObject video = ads.getAsJsonObject("video");
            return xml("<VAST version=\"3.0\"><Ad id=\"" + str(video, "id") + "\"><InLine>"
                    + "<Impression><![CDATA[" + impressionUrl(r, video) + "]]></Impression>"
                    + "<Creatives><Creative><Linear><Duration>" + String.format("00:00:%02d", video.get("seconds").getAsInt()) + "</Duration>"
                    + "<VideoClicks><ClickThrough><![CDATA[" + str(video, "clickUrl") + "]]></ClickThrough></VideoClicks>"
                    + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"audio/wav\"><![CDATA[" + r.base + "/epom/media/" + str(video, "id") + ".wav]]></MediaFile></MediaFiles>"
                    + "</Linear></Creative></Creatives></InLine></Ad></VAST>");
        });
        server.route(null, "GET", "/epom/media/*", r -> {
            JsonObject video = ads.getAsJsonObject("video");
            return new Resp(200, "audio/wav", Media.wav(video.get("seconds").getAsInt(), video.get("tone").getAsInt()));
        });
        server.route(null, "GET", "/epom/impression/*", r -> {
            synchronized (impressions) {
                impressions.merge(r.rest, 1, Integer::sum);
                return obj("success", true, "id", r.rest, "impressions", impressions.get(r.rest));
            }
        });
    }

    /** The ad's impression link; the ip the app sends rides along. */
    private static String impressionUrl(Req r, JsonObject ad) {
        return "https://ads.example/epom/impression/" + str(ad, "id") + (r.p("ip").isEmpty() ? "" : "?ip=" + r.p("ip"));
    }

    private static Resp xml(String body) {
        return new Resp(200, "application/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }
}
