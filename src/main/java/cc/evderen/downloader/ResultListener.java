/*
 * Callback that receives a String and a Bundle as a result.
 */
package cc.evderen.downloader;

import android.os.Bundle;

public interface ResultListener
{
    void onResult(final String p0, final Bundle p1);
}
