/*
 * Groups one client's id, secret and scope with Google values; accountName is optional.
 */
package cc.evderen.usermanagement.data.model

data class ClientInformation(
    val accountName: String?,
        val clientId: String,
        val secret: String,
        val scope: String,
        val googleSecret: String,
        val googleClientId: String
)
