/*
 * Holds the paused state of ProfileViewModel.updateUserSettings so that the call can go on later.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package cc.evderen.downloader

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "cc.evderen.cinemana.ui.profile_fragment.ProfileViewModel", f = "ProfileViewModel.kt", l = [62, 64], m = "updateUserSettings")
class UpdateUserSettingsContinuation(
    val viewModel: ProfileViewModel,
    completion: Continuation<Any?>?):
        ContinuationImpl(completion) {

    var state: Any? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags this object as a resumed call before it is handed back to
        // updateUserSettings.
        this.label = label or Int.MIN_VALUE
        // The view model runs again with this object and picks up from its stored label.
        return viewModel.updateUserSettings(this)
    }
}
