/*
 * Login states keyed by integer id.
 */
package cc.evderen.usermanagement.utils

enum class LoginState(val id: Int) {
    LOGGED_OUT(0), LOGGED_IN(1), ZOMBIE(2);

    companion object {
        /**
         * For example, fromId(7) returns LOGGED_OUT.
         */
        fun fromId(id: Int) = LoginState.values().find { id == it.id } ?: LOGGED_OUT
    }
}
