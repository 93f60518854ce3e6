/*
 * Suspend body that reads every collection with its items from the use cases' DAO and returns only
 * the collection part of each entry, or null when the DAO gives null. invoke and create each build
 * a fresh instance bound to the same use cases.
 */
@file:Suppress("INVISIBLE_REFERENCE", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")
package cc.evderen.downloader

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "cc.evderen.cinemana.ui.profile_fragment.DownloadItemsUseCases\$getCollections\$2",
    f = "DownloadItemsUseCases.kt",
    l = [],
    m = "invokeSuspend"
)
class GetCollectionsCoroutine(val useCases: DownloadItemsUseCases, continuation: Continuation<*>?) :
    KotlinLambda(2, continuation), (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        GetCollectionsCoroutine(useCases, continuation as Continuation<*>?).invokeSuspend(Unit)

    /**
     * The read has no suspension point, so the mapped list is returned directly and never a
     * suspended marker.
     */
    override fun invokeSuspend(result: Any?): Any? =
        useCases.dao.getCollectionsWithItems()?.map { it.collection }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        GetCollectionsCoroutine(useCases, completion) as Continuation<Unit>
}
