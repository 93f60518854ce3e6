/*
 * Device-login reply with a success flag and a status code, each null when absent.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName

data class DeviceLoginResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("responseStatusCode")
    var responseStatusCode: String? = null
)
