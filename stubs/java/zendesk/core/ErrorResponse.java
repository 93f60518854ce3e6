// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. Why a help-centre request failed.
package zendesk.core;

public interface ErrorResponse {
    String getReason();
}
