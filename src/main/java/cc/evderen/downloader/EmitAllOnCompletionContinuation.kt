/*
 * Runs when the downloads flow completes, logs that fact, and then has the repository emit its
 * items again into the same collector.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class EmitAllOnCompletionContinuation(private val repository: DownloadsRepository){
    suspend operator fun invoke(collector: FlowCollector<List<CinemanaDownloadItem?>>, e: Throwable?)
    {
        Logger3.instance()
            .log("all downloads flow completed, emitting items again..", repository).send()
        repository.emitAllItems(collector)
    }
}
