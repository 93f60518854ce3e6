/*
 * Holds a token endpoint reply that Gson maps from snake_case JSON keys. It carries either the
 * issued tokens and their lifetime, or an error code with a description.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and any key missing
 * from the JSON stays empty or zero.
 */
data class TokenResponse(
    @SerializedName("id_token")
    var idToken: String = "",
    @SerializedName("access_token")
    var accessToken: String = "",
    @SerializedName("expires_in")
    var expireIn: Long = 0,
    @SerializedName("token_type")
    var token_type: String = "",
    @SerializedName("refresh_token")
    var refresh_token: String = "",
    @SerializedName("error")
    var error: String = "",
    @SerializedName("error_description")
    var errorDescription: String = "",
) : Serializable
