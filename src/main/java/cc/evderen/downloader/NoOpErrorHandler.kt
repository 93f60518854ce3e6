/*
 * An error handler that accepts any Throwable and does nothing.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda as KotlinLambda

object NoOpErrorHandler : KotlinLambda<Unit>(1), OneArgFunction<Throwable, Unit> {
    // Swallows the error.
    override fun invoke(it: Throwable) {
    }
}
