/*
 * Runs the coroutine that saves a chosen subtitle font for the current user. invoke and create
 * each build a new instance with the same view model and font. invokeSuspend steps through label:
 * label 0 starts the save, and label 1 resumes it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE", "INCONSISTENT_TYPE_PARAMETER_VALUES")
package cc.evderen.downloader

import cc.evderen.downloader.AppSettings as AppSettings2
import cc.evderen.downloader.KotlinLambda as SuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "cc.evderen.cinemana.ui.settings.SubtitlesSettingsViewModel\$setSubtitleFont\$1", f = "SubtitlesSettingsViewModel.kt", l = [52], m = "invokeSuspend")
class SetSubtitleFontAction(
        val viewModel: SubtitlesSettingsViewModel,
        val font: AppFont,
        completion: Continuation<Any?>?)
    : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>?, Any> {

    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>?): Any {
        // A new instance starts at label 0, so each invoke saves the font once.
        return SetSubtitleFontAction(viewModel, font, p2).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetSubtitleFontAction(viewModel, font, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Any?): Any {
        val serviceCommunicator: AppSettings2
        val suspended: Any?
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        // label 1 means the save already ran and is now resuming. It rethrows any failure, then
        // returns Unit.
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0 or 1 is rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            val f: AppFont = this.font
            serviceCommunicator = this.viewModel.appSettings
            // Set before the save starts, so if the save suspends, the resume takes the label 1
            // branch.
            this.label = 1
            val useCases = serviceCommunicator.settingsUseCases
            // The user id is read at save time, so the font is stored for whoever is signed in
            // then.
            val userId: String = serviceCommunicator.currentUserId()
            val saveSubtitleFont = CoroutineUtils.runInScope(SaveSubtitleFontBlock(useCases, f, userId, null), this)
            // If the save suspends, return the marker; otherwise finish at once with Unit.
            if (saveSubtitleFont == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
