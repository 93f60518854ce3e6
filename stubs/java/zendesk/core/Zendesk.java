// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. Keeps the current identity in memory and where the help centre is (init); the help
// centre's requests go through the app's one server setting (ServerSettings), as the app's own do.
package zendesk.core;

import android.content.Context;

import okhttp3.OkHttpClient;

public enum Zendesk {
    INSTANCE;

    private Identity identity;
    private String zendeskUrl;
    private OkHttpClient client;

    public synchronized void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl.endsWith("/") ? zendeskUrl.substring(0, zendeskUrl.length() - 1) : zendeskUrl;
        this.client = new OkHttpClient.Builder().addInterceptor(cc.evderen.cinemana.ServerSettings.INSTANCE.getInterceptor()).build();
    }

    public synchronized boolean isInitialized() {
        return zendeskUrl != null;
    }

    /** The help centre's address given to init (no trailing slash). */
    public synchronized String getZendeskUrl() {
        return zendeskUrl;
    }

    /** The HTTP client the help centre's requests use. */
    public synchronized OkHttpClient getClient() {
        return client;
    }

    public synchronized Identity getIdentity() {
        return identity;
    }

    public synchronized void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
