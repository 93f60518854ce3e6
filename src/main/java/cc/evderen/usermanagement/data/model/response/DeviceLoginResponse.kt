package cc.evderen.usermanagement.data.model.response

import cc.evderen.downloader.c14

/**
 * Unlike the sibling responses, this class is not Serializable.
 */
data class DeviceLoginResponse(
    @c14("success")
    var success: Boolean? = null,
    @c14("responseStatusCode")
    var responseStatusCode: String? = null
)
