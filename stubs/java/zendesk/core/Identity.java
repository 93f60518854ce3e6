// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. Who the help centre's user is.
package zendesk.core;

public interface Identity {
}
