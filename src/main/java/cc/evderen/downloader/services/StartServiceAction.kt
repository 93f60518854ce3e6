/*
 * Callable that starts the given intent's service. On API 26 and above it uses
 * ContextCompat.startForegroundService, and below that plain startService. This matches
 * DownloaderService calling startForeground promptly.
 */
package cc.evderen.downloader.services

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat

class StartServiceAction(val context: Context) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        DownloaderService.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
                return
            }
            context.startService(intent)
        }
    }
}
