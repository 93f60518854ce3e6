/*
 * Models service states as a sealed tree of singletons, each with a fixed name string. Outages
 * carry header and body string resources, degraded states share one default message resource, and
 * the operational state carries none, so a when over the tree can be exhaustive.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R

sealed class ServiceStatus(open val name: String) {
    sealed class OutageStatus(override val name: String, val headerRes: Int, val bodyRes: Int) : ServiceStatus(name = name) {
        object MajorOutageStatus : OutageStatus("major_outage", R.string.txt_header_major_outage, R.string.txt_body_major_outage)
        object MaintenanceStatus : OutageStatus("under_maintenance", R.string.txt_header_under_maintenance, R.string.txt_body_under_maintenance)
    }

    sealed class ComponentStatus(override val name: String) : ServiceStatus(name = name) {
        sealed class DegradedStatus(override val name: String, val messageRes: Int = R.string.txt_message_service_status_partially_down) : ComponentStatus(name = name) {
            object DegradedPerformanceStatus : DegradedStatus("degraded_performance")
            object PartialOutageStatus : DegradedStatus("partial_outage")
        }

        object OperationalStatus : ComponentStatus("operational")
    }
}
