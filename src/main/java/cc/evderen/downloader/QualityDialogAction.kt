/*
 * A deferred action that builds a QualityDialogInit from the activity and quality and runs it on
 * the UI thread through InitRunnable.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import kotlin.jvm.internal.Lambda

class QualityDialogAction(
    val activity: DLNAControlsActivity,
    val quality: Quality
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val init = QualityDialogInit(
            activity,
            quality
        )
        // Nothing is posted when the activity is finishing, although the QualityDialogInit has
        // already been constructed.
        if (!activity.isFinishing) activity.runOnUiThread(InitRunnable(init, activity))
    }
}
