/*
 * Maps a picture update reply from JSON. The error list starts empty but is nullable, so an
 * explicit JSON null there leaves it null.
 */
package cc.evderen.usermanagement.data.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdatePictureResponse (
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("responseStatusCode")
    var responseStatusCode: String? = null,
    @SerializedName("error")
    var error: List<ErrorDetails>? = arrayListOf()
) : Serializable
