/*
 * Starts the DLNA controller service and wires the cast button's click handler, but only while the
 * given scope is active.
 */
package cc.evderen.downloader

import android.content.Intent
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import cc.evderen.cinemana.ui.home_activity.CastButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

public class CastButtonInitCoroutine(public val scope: CoroutineScope, public val castButton: CastButton) {
    public fun invokeSuspend() {
        if (scope.isActive) {
            // The service starts from the application context. If the button has no context, no
            // service is started, but the click listener is still set.
            castButton.context?.applicationContext?.startService(
                Intent(
                    castButton.getContext(), DLNAControllerService::class.java
                )
            )

            castButton.setOnClickListener(CastButtonClickListener(castButton))
        }
    }
}
