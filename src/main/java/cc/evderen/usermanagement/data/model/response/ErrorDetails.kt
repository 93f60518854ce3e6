/*
 * One error entry, a code and a message, each null when its JSON key is absent.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorDetails (
    @SerializedName("code"  ) var code    : String? = null,
    @SerializedName("message") var message : String? = null
):Serializable
