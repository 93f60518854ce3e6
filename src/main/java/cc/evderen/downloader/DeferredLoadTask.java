/*
 * Defers a load request: when this pending request runs, the bridge's channel loads the stored
 * JSON payload and reports through the inherited callback.
 */
package cc.evderen.downloader;

import org.json.JSONObject;

public final class DeferredLoadTask extends Player.PendingRequest {
    public final Player bridge;
    public final JSONObject payload;
    public DeferredLoadTask (Player bridge, JSONObject payload) {
        // The qualified super call ties this pending request to the same bridge whose channel it
        // later uses.
        bridge.super(false);
        this.bridge = bridge;
        this.payload = payload;
    }
    @Override public final void runTask () {
        bridge.channel.load(callback, payload);
    }
}
