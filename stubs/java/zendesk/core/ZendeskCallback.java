// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. Receives the answer of a help-centre request.
package zendesk.core;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
