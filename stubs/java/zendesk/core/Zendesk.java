// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. Keeps the current identity in memory; nothing is sent anywhere.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public synchronized Identity getIdentity() {
        return identity;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
