package cc.evderen.cinemana.domain.models.local.user

/**
 * The acknowledgement of a write call (status change, list, like, history, device): whether it
 * succeeded, the server's status code and its message.
 */
data class LogoutResponse(
    var success: Boolean = false,
    var responseStatusCode: String = "",
    var message: String = "",
)
