/*
 * Builds a navigation-event tracker that reports to Firebase Analytics. By default it also has one
 * logcat logger that serializes each event and pretty-prints it under the navigation_event tag.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.downloader.ResponseFunction
import cc.evderen.downloader.ResponseFunction as ResponseMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.PrettyFormatStrategy

class NavigationTracker(
    context: Context,
    additionalNavigationLoggers: Array<ResponseMapper> = arrayOf(
        ResponseFunction(
            PrettyFormatStrategy.newBuilder().apply {
                    tag("navigation_event")
                    /**
                     * A method count and offset of zero, with thread info off, keep each logcat
                     * entry to the event text alone.
                     */
                    methodCount(0)
                    methodOffset(0)
                    showThreadInfo(false)
                    logStrategy(LogcatLogStrategy())
                }.build(),
            SerializingFormatter(GsonBuilder().apply { setPrettyPrinting() }.create())
        )
    ),
) {

    val navigationLoggers: Array<ResponseMapper> = additionalNavigationLoggers

    val tracker: UserActionsUseCases2 = UserActionsUseCases2(
        ProtoBase(13), ResponseFunction(FirebaseAnalytics.getInstance(context)).apply {
            // Hands the configured loggers to the Firebase-backed function; passing an empty array
            // leaves it with none.
            loggers = navigationLoggers.toList()
        }
    )
}
