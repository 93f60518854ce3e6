/*
 * Fetches the download repository from the app component and runs its renewPaths extension on the
 * IO dispatcher. It always reports success once the renewal has finished.
 */
package cc.evderen.downloader.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.Logger3 as Logger
import cc.evderen.downloader.renewPaths

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenewPathsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Set only in doWork, and only when AppHolder.instance is present.
     */
    lateinit var downloadsRepo: DownloadRepository

    override suspend fun doWork(): Result {
        Logger.getInstance().log("starting renew paths worker", this).print()
        val component = AppHolder.instance
        if (component != null) {
            downloadsRepo = (component as AppComponentImpl).downloadsRepoProvider.get()
        }
        // The renewal is logged on behalf of the repository and runs off the calling thread
        Logger.getInstance().log("renewing downloads paths", downloadsRepo).print()
        // doWork suspends here until renewPaths finishes on the IO pool.
        withContext(Dispatchers.IO) { downloadsRepo.renewPaths() }

        // An exception from renewPaths leaves doWork before this line is reached.
        return Result.success()
    }

}
