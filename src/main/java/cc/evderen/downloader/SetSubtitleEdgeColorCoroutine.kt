/*
 * Suspend body that saves the preferred subtitle edge color as an int under key through the
 * repository's DAO. A null color stores nothing and returns null. invoke and create each make a
 * fresh instance with the same color, repository and key.
 */
@file:Suppress("INVISIBLE_REFERENCE", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
package cc.evderen.downloader

import cc.evderen.downloader.SettingsUseCases as ApiServicesHolderSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "cc.evderen.cinemana.domain.use_cases.SettingsUseCases\$setPreferredSubtitleEdgeColor\$2",
    f = "SettingsUseCases.kt",
    l = [117],
    m = "invokeSuspend"
)
class SetSubtitleEdgeColorCoroutine(
    val color: Int?,
    val repository: ApiServicesHolderSettings,
    val key: String,
    continuation: Continuation<*>?,
) : KotlinLambda(2, continuation), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        SetSubtitleEdgeColorCoroutine(color, repository, key, continuation as Continuation<*>?).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val colorValue = color ?: return null
                // Set before calling putInt, so a resume after suspension lands in state 1 and
                // returns Unit without writing again.
                label = 1
                if (repository.dao.putInt(colorValue, key, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SetSubtitleEdgeColorCoroutine(color, repository, key, completion) as Continuation<Unit>
}
