/*
 * Contract for a download backend. A Factory builds an engine from a context and two configs; the
 * engine then creates tasks by id and reports its names and state.
 */
package cc.evderen.downloader;

import android.content.Context;

import java.util.Set;

public interface DownloadEngine {

    interface Factory {

        DownloadEngine create(Context context, DownloadConfig downloadConfig, TaskConfig taskConfig) throws EngineException;
    }

    DownloadTask createTask(String id) throws TaskException;


    Set<String> getNames();

    Object getState();
}
