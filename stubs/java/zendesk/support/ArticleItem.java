// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. One entry of the help centre's list; the empty help centre has none.
package zendesk.support;

public class ArticleItem implements HelpItem {
}
