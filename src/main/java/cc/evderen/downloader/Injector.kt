/*
 * Reaches the application through the fragment's activity, so the fragment must be attached, since
 * requireActivity throws otherwise. An application that does not implement the interface fails
 * with a RuntimeException naming both classes, and a null injector fails with a
 * NullPointerException.
 */
package cc.evderen.downloader

import androidx.fragment.app.Fragment

/**
 * Fills a fragment's injected members through the application's injector.
 */
object Injector {
    fun inject(fragment: Fragment) {
        val application = fragment.requireActivity().application
        if (application !is InjectableApplication) {
            throw RuntimeException(
                String.format("%s does not implement %s", application.javaClass.canonicalName,
                    InjectableApplication::class.java.canonicalName)
            )
        }
        val injector = application.androidInjector()
        InjectionChecks.checkNotNull(injector, "%s.androidInjector() returned null", application.javaClass)
        injector.inject(fragment)
    }
}
