/*
 * Listener that receives a registration outcome together with a nullable RegistrationErrors value.
 */
package cc.evderen.usermanagement.callbacks

import cc.evderen.usermanagement.data.model.domain.RegistrationErrors

interface RegisterCallback {
    fun onRegisterResult(success: Boolean, errors: RegistrationErrors?)
}
