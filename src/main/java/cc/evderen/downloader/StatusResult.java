/*
 * A Cast application connection result that carries only a Status. Its other getters return fixed
 * empty values, so a caller can learn nothing from it but the status.
 */
package cc.evderen.downloader;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

import com.google.android.gms.common.api.Status;

public final class StatusResult
        implements Cast.ApplicationConnectionResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    /**
     * The application status, metadata and session id are always null here, and getWasLaunched
     * always returns false.
     */
    @Override
    public final String getApplicationStatus() {
        return null;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return null;
    }

    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final boolean getWasLaunched() {
        return false;
    }
}
