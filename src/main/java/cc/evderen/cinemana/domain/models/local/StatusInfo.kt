package cc.evderen.cinemana.domain.models.local

import cc.evderen.downloader.ServiceStatus

/**
 * The status page's components; serviceStatus is set on the component that stands for the app.
 */
data class StatusInfo(
    @JvmField var components: List<StatusComponent> = listOf(),
) {
    data class StatusComponent(
        @JvmField var id: String = "",
        @JvmField var name: String = "",
        @JvmField var status: String? = null,
        @JvmField var description: String = "",
        @JvmField var serviceStatus: ServiceStatus? = null,
    )
}
