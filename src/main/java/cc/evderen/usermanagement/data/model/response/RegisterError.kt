package cc.evderen.usermanagement.data.model.response

import java.io.Serializable

// The error body's details (messages such as "User name 'x' is already taken.").
class RegisterError:Serializable {
    val details:List<ErrorDetails>? = null

    override fun hashCode(): Int = super.hashCode()
}
