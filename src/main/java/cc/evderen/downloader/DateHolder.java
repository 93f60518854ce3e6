package cc.evderen.downloader;

import java.util.TimeZone;

public class DateHolder {

    /**
     * Shared instance whose fields are both null.
     */
    public static final DateHolder empty = new DateHolder(null, null);

    public final Long timeInMillis = null;

    public final TimeZone timeZone = null;

    // Both values stay null whatever is passed in.
    public DateHolder(Long timeInMillis, TimeZone zone) {
    }
}
