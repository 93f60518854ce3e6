// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. The help centre's data source: sections and articles from the Help Center API
// (GET <zendeskUrl>/api/v2/help_center/sections.json, articles.json, sections/<id>/articles.json)
// of the address given to Zendesk.init, fetched off the main thread; the callback runs on the main thread.
package zendesk.support.guide;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import zendesk.core.ErrorResponse;
import zendesk.core.Zendesk;
import zendesk.core.ZendeskCallback;
import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public class HelpModel implements HelpMvp$Model {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Each section (of the categories, or the sections, asked for; all when none) followed by its articles. */
    @Override
    public void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels,
                            ZendeskCallback<List<HelpItem>> callback) {
        EXECUTOR.execute(() -> {
            try {
                List<HelpItem> items = new ArrayList<>();
                List<ArticleItem> articles = articles("articles.json", labels);
                for (JsonElement e : get("sections.json", null).getAsJsonArray("sections")) {
                    JsonObject section = e.getAsJsonObject();
                    long id = section.get("id").getAsLong();
                    boolean wanted = (categoryIds == null || categoryIds.isEmpty() || categoryIds.contains(section.get("category_id").getAsLong()))
                            && (sectionIds == null || sectionIds.isEmpty() || sectionIds.contains(id));
                    if (!wanted) continue;
                    items.add(new SectionItem(id, section.get("name").getAsString()));
                    for (ArticleItem article : articles) {
                        if (article.getSectionId() == id) items.add(article);
                    }
                }
                main.post(() -> callback.onSuccess(items));
            } catch (Exception e) {
                fail(callback, e);
            }
        });
    }

    @Override
    public void getArticlesForSection(SectionItem sectionItem, String[] labels, ZendeskCallback<List<ArticleItem>> callback) {
        EXECUTOR.execute(() -> {
            try {
                List<ArticleItem> articles = articles("sections/" + sectionItem.getId() + "/articles.json", labels);
                main.post(() -> callback.onSuccess(articles));
            } catch (Exception e) {
                fail(callback, e);
            }
        });
    }

    private List<ArticleItem> articles(String path, String[] labels) throws Exception {
        List<ArticleItem> out = new ArrayList<>();
        for (JsonElement e : get(path, labels).getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            out.add(new ArticleItem(a.get("id").getAsLong(), a.get("section_id").getAsLong(), a.get("title").getAsString()));
        }
        return out;
    }

    /**
     * Each list is read from one response only. The Help Center API splits its section and article
     * lists into pages and names the following page in next_page, which is never requested here,
     * so only the first page of each list reaches the callback.
     */
    private JsonObject get(String path, String[] labels) throws Exception {
        Zendesk zendesk = Zendesk.INSTANCE;
        if (!zendesk.isInitialized()) throw new IllegalStateException("Zendesk is not initialized");
        HttpUrl.Builder url = HttpUrl.get(zendesk.getZendeskUrl() + "/api/v2/help_center/" + path).newBuilder();
        if (labels != null && labels.length > 0) url.addQueryParameter("label_names", TextUtils.join(",", labels));
        try (Response response = zendesk.getClient().newCall(new Request.Builder().url(url.build()).get().build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private <T> void fail(ZendeskCallback<T> callback, Exception e) {
        String reason = String.valueOf(e.getMessage());
        main.post(() -> callback.onError(() -> reason));
    }
}
