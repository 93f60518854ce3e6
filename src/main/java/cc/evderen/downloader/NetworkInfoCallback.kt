/*
 * Implements an OkHttp callback that logs the response body under the checkNetworkInfo tag and
 * ignores failures.
 */
package cc.evderen.downloader

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class NetworkInfoCallback(
    val owner: NetworkInfoChecker
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body, and a null body is logged as the text null.
        Log.i("checkNetworkInfo", "sendNetworkInfo : ${response.body?.string()}")
    }
}
