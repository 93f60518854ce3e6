/*
 * An error handler that accepts any Throwable and does nothing.
 */
package cc.evderen.downloader

object NoOpErrorHandler : KotlinLambda(1), OneArgFunction<Throwable, Unit> {
    // Swallows the error.
    override fun invoke(it: Throwable) {
    }
}
