package cc.evderen.usermanagement.data.model.response

import java.io.Serializable

// Holds no data; hashes by identity.
class ChangePasswordError : Serializable {
    override fun hashCode(): Int = super.hashCode()
}
