/*
 * Declares two asynchronous lookups whose result lists arrive through a ZendeskCallback, not a
 * return value.
 */
package zendesk.support.guide;

import zendesk.core.ZendeskCallback;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> list, List<Long> list2, String[] strArr, ZendeskCallback<List<HelpItem>> callback);

    /**
     * Scoped to one SectionItem; yields ArticleItem rather than HelpItem results.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] strArr, ZendeskCallback<List<ArticleItem>> callback);
}
