/*
 * Checks that all four inputs are non-null, throwing NullPointerException otherwise, and keeps
 * only state.s as userId.
 */
package cc.evderen.downloader;

import com.onesignal.OSSubscriptionState;

import java.util.Objects;

public class SubscriptionStateHolder {
    public final String userId;

    public SubscriptionStateHolder(OSSubscriptionState state, ProfileState profile, ConfigState config, PrefsState prefs){
        Objects.requireNonNull(profile);
        Objects.requireNonNull(state);
        userId = state.s;
        Objects.requireNonNull(config);
        Objects.requireNonNull(prefs);
    }
}
