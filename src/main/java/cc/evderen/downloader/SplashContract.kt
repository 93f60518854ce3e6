package cc.evderen.downloader

/**
 * What the splash view model asks of the splash screen.
 */
interface SplashContract : NavigatorHost {
    /** Shows the "can't reach the service" text and the Retry button. */
    fun dismiss()

    /** False once the screen is finishing, so late answers are dropped. */
    fun checkState(): Boolean

    fun openHome()

    fun showServiceStatus(status: ServiceStatus)
}
