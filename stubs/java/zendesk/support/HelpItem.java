// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. An entry (section or article) of the help centre's list.
package zendesk.support;

public interface HelpItem {
    Long getId();

    String getName();
}
