/*
 * Receives the result of a public IP lookup request, stores the address on the checker and then
 * triggers its network info check.
 */
package cc.evderen.downloader

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class IpLookupCallback(private val checker: NetworkInfoChecker) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Holding the checker's lock makes the write and the check one step for other code locked
        // on the same checker.
        synchronized(checker) {
            checker.publicIp = ""
            checker.checkNetworkInfo()
        }
    }
    override fun onResponse(call: Call, response: Response) {
        // Reads the "ip" field of the JSON body; a read or parse error yields an empty string.
        val publicIp = try {
            val responseJSONBody = response.body!!.string()
            JSONObject(responseJSONBody).getString("ip")
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
        synchronized(checker) {
            checker.publicIp = publicIp ?: ""
            checker.checkNetworkInfo()
        }
    }
}
