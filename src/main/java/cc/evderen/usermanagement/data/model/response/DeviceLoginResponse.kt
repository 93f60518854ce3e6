package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName as c14

/**
 * Unlike the sibling responses, this class is not Serializable.
 */
data class DeviceLoginResponse(
    @c14("success")
    var success: Boolean? = null,
    @c14("responseStatusCode")
    var responseStatusCode: String? = null
)
