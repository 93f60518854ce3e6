package cc.evderen.downloader

import android.util.Log
import java.io.IOException

class NetworkInfoCallback(
    val owner: NetworkInfoChecker
) : wq {
    /**
     * Network failures produce no log and no retry.
     */
    override fun onFailure(call: mq, e: IOException) {
    }

    override fun onResponse(call: mq, response: ws3) {
        Log.i("checkNetworkInfo", "sendNetworkInfo : ${response.v}")
    }
}
