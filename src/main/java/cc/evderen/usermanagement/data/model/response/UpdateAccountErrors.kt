/*
 * A serializable type with no fields, used as the errors value of an account update reply.
 */
package cc.evderen.usermanagement.data.model.response

import java.io.Serializable

class UpdateAccountErrors : Serializable {
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
