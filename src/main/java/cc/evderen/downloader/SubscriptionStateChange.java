/*
 * Holds the previous and current subscription states and renders them as a JSON object with the
 * keys "from" and "to".
 */
package cc.evderen.downloader;

import com.onesignal.OSSubscriptionState;

import org.json.JSONObject;

public class SubscriptionStateChange {
    public OSSubscriptionState from;
    public OSSubscriptionState to;

    public SubscriptionStateChange(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", this.from.toJSONObject());
            jsonObject.put("to", this.to.toJSONObject());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jsonObject.toString();
    }
}
