package cc.evderen.downloader

import android.app.Activity

// Holds the one DownloaderUtils.kt function the base activity needs while DownloaderUtils.kt is
// still left out of the build (build/excluded/start.txt); delete this file when it comes in.

fun injectActivity(activity: Activity) {
    val application = activity.application
    if (application !is InjectableApplication) {
        throw RuntimeException(
            String.format("%s does not implement %s", application.javaClass.canonicalName,
                InjectableApplication::class.java.canonicalName)
        )
    }
    val injector = application.androidInjector()
    InjectionChecks.checkNotNull(injector, "%s.androidInjector() returned null", application.javaClass)
    injector.inject(activity)
}
