/*
 * Networking and view helpers. Call.await suspends until an OkHttp call, enqueued through the
 * Firebase Performance wrapper, responds or fails. If the coroutine is cancelled, the call is
 * cancelled too.
 */
package cc.evderen.downloader

import android.view.View
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    FirebasePerfOkHttpClient.enqueue(this, object : Callback {
        override fun onResponse(call: Call, response: Response) {
            // If the coroutine is cancelled just as the response arrives, the onCancellation
            // lambda cancels the call instead of delivering the response.
            continuation.resume(
                value = response,
                onCancellation = {
                    try {
                        cancel()
                    } catch (ex: Throwable) {
                        //Ignore cancel exception
                    }
                }
            )
        }

        override fun onFailure(call: Call, e: IOException) {
            // A coroutine that is already cancelled is not resumed with the failure.
            if (continuation.isCancelled) return

            continuation.resumeWithException(e)
        }
    })

    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (ex: Throwable) {
            //Ignore cancel exception
        }
    }
}

/**
 * Returns the same receiver so calls can be chained; a null ip leaves it unchanged.
 */
fun Request.Builder.addClientIp(
    clientIp: String?
) = also {
    if (clientIp != null)
        it.header("clientIp", clientIp)
}

/**
 * GONE takes the view out of layout entirely, unlike INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
