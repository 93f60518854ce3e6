package cc.evderen.usermanagement.data.model.response

import java.io.Serializable

// Holds no data; hashCode always throws.
class RegisterInfo:Serializable {
    override fun hashCode(): Int = throw NullPointerException()
}
