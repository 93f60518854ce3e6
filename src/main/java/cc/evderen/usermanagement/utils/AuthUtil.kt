/*
 * Builds Authorization header values and token expiry times.
 */
package cc.evderen.usermanagement.utils

import android.util.Base64
import cc.evderen.usermanagement.data.model.ClientInformation

object AuthUtil {
    fun getBasicAuth(clientInformation: ClientInformation?) = "Basic " + Base64.encodeToString("${clientInformation?.clientId}:${clientInformation?.secret}".toByteArray(), Base64.NO_WRAP)
    fun getBearerAuth(token: String?) = "Bearer $token"
    /**
     * Gives epoch seconds, for example 3600 seconds at 1000 s gives 4600.
     */
    fun getTokenExpireDate(seconds: Long) = System.currentTimeMillis() / 1_000 + seconds
}
