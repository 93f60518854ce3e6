/*
 * Maps an account update reply from JSON through Gson; every field is nullable and defaults to
 * null, so an absent key can be told apart from false, zero or an empty string.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("responseStatusCode")
    var responseStatusCode: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("traceId")
    var traceId: String? = null,
    @SerializedName("errors")
    var errors: UpdateAccountErrors? = null
    ): Serializable
