// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. A section of the help centre: its articles follow it in the list.
package zendesk.support;

public class SectionItem implements HelpItem {
    private final Long id;
    private final String name;

    public SectionItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
