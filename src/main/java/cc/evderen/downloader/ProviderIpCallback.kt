package cc.evderen.downloader

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The provider's "what is my IP" answer becomes the checker's third address; a failure leaves it
 * empty, so the network check still runs once.
 */
class ProviderIpCallback(private val checker: NetworkInfoChecker) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        synchronized(checker) {
            checker.thirdIp = ""
            checker.checkNetworkInfo()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = try { response.body!!.string() } catch (e: IOException) { "" }
        synchronized(checker) {
            checker.thirdIp = body
            checker.checkNetworkInfo()
        }
    }
}
