package cc.evderen.downloader

import cc.evderen.cinemana.ServerSettings
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The service status from the status page: the first component with an empty id or named
 * "Cinemana" gives it; no such component, or no status, counts as operational.
 */
class StatusRepository(
    private val httpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build()
) {

    fun fetchStatus(): Single<ServiceStatus> = Single.fromCallable {
        val request = Request.Builder().url(STATUS_URL).get().build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("status page answered ${response.code}")
            val components = JSONObject(response.body!!.string()).optJSONArray("components")
            var status: String? = null
            for (i in 0 until (components?.length() ?: 0)) {
                val component = components!!.getJSONObject(i)
                if (component.optString("id") == "" || component.optString("name") == "Cinemana") {
                    status = component.optString("status")
                    break
                }
            }
            toServiceStatus(status)
        }
    }

    companion object {
        const val STATUS_URL = "https://status.cinemana.example/api/v2/components.json"

        fun toServiceStatus(status: String?): ServiceStatus = when (status) {
            "partial_outage" -> ServiceStatus.ComponentStatus.DegradedStatus.PartialOutageStatus
            "major_outage" -> ServiceStatus.OutageStatus.MajorOutageStatus
            "degraded_performance" -> ServiceStatus.ComponentStatus.DegradedStatus.DegradedPerformanceStatus
            "under_maintenance" -> ServiceStatus.OutageStatus.MaintenanceStatus
            else -> ServiceStatus.ComponentStatus.OperationalStatus
        }
    }
}
