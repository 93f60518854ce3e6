/*
 * Gathers registration error kinds and messages in two lists; toString prints both lists.
 */
package cc.evderen.usermanagement.data.model.domain

class RegistrationErrors {
    val errors = arrayListOf<RegistrationErrorsTypes>()
    val messages = arrayListOf<String?>()

    override fun toString(): String {
        return "$errors - $messages"
    }
}
