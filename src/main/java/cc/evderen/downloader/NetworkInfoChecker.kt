/*
 * Collects IP values and, once all four IP fields are set, posts them as a JSON form field with
 * the client date to a user info endpoint. fetchIp(false) fills privateIp and fetchIp(true) fills
 * secondIp through WhatIsMyIpCallback, which then calls checkNetworkInfo. publicIp and thirdIp
 * must be set by the caller. The callbacks and checkNetworkInfo lock the same checker, so the null
 * checks and the report see one consistent set of fields.
 */
package cc.evderen.downloader

import android.util.Log
import cc.evderen.cinemana.ServerSettings
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NetworkInfoChecker {

    var publicIp: String? = null
    var privateIp: String? = null
    var secondIp: String? = null
    var thirdIp: String? = null

    val httpClient = OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build()

    fun fetchIp(useSecondIp: Boolean) {
        val callback = WhatIsMyIpCallback(useSecondIp, this)
        val req = Request.Builder().url("https://media.example/whatismyip").get().build()
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req), callback)
    }

    @Synchronized
    fun checkNetworkInfo() {

        // A null field means that lookup has not finished, so nothing is sent; an empty string
        // counts as finished.
        if (privateIp == null || secondIp == null || thirdIp == null || publicIp == null) {
            Log.i("checkNetworkInfo", "Not All requests completed!")
            return
        }

        val callback = NetworkInfoCallback(this)

        val json = JSONObject()
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val date = Date()
            // rsrv is "0" when privateIp and thirdIp match, "1" when they differ, and "2" when
            // either is empty.
            val rsrv = if (privateIp != "" && thirdIp != "") {
                if (privateIp == thirdIp) "0" else "1"
            } else {
                "2"
            }
            json.put("pbip", publicIp)
            json.put("prip", privateIp)
            json.put("refrrer", "1")
            json.put("check_ip1", privateIp)
            json.put("check_ip2", thirdIp)
            // check_ip2 carries thirdIp, while check_ip3 carries secondIp.
            json.put("check_ip3", secondIp)
            json.put("rsrv", rsrv)

            Log.i("checkNetworkInfo", json.toString())
            val build = FormBody.Builder()
                .add("info", json.toString())
                .add("clientDate", simpleDateFormat.format(date))
                .build()
            val requBuilder = Request.Builder()
            requBuilder.url("https://media.example/api/info/userInfo")
            requBuilder.method("POST", build)
            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requBuilder.build()), callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class WhatIsMyIpCallback(
        private val useSecondIp: Boolean,
        private val checker: NetworkInfoChecker,
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            synchronized(checker) {
                // A failed lookup stores an empty string instead of leaving null, so the report
                // can still be sent; an empty privateIp makes rsrv "2".
                if (!useSecondIp)
                    checker.privateIp = ""
                else
                    checker.secondIp = ""

                checker.checkNetworkInfo()
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is read outside the lock, and an IOException while reading leaves it empty.
            val body = try { response.body!!.string() } catch (e: IOException) { "" }
            synchronized(checker) {
                if (!useSecondIp)
                    checker.privateIp = body
                else
                    checker.secondIp = body

                checker.checkNetworkInfo()
            }
        }
    }
}
