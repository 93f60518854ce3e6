/*
 * Bundles the base URL and client credentials; debug is off and no device-flow client is set by
 * default.
 */
package cc.evderen.usermanagement.data.model

class UserManagementConfiguration(
    val baseUrl: String,
    val clientInformation: ClientInformation,
    val isDebug:Boolean = false,
    val deviceFlowClientInformation: ClientInformation? = null,
)
