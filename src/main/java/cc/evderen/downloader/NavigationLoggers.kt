/*
 * The pieces NavigationTracker is built from: its loggers (one writing each event to logcat, one to
 * Firebase Analytics with the others beside it), the formatter that serializes an event, and the
 * tracker that holds them. Nothing outside NavigationTracker uses them.
 */
package cc.evderen.downloader

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.orhanobut.logger.FormatStrategy

/** Turns an event into text with the given Gson. */
class SerializingFormatter(val gson: Gson)

/** A navigation logger: to logcat through a format strategy, or to Firebase Analytics. */
class ResponseFunction private constructor(
    val formatStrategy: FormatStrategy?,
    val formatter: SerializingFormatter?,
    val analytics: FirebaseAnalytics?,
) {
    constructor(formatStrategy: FormatStrategy, formatter: SerializingFormatter) : this(formatStrategy, formatter, null)
    constructor(analytics: FirebaseAnalytics) : this(null, null, analytics)

    /** The loggers that get each event beside this one. */
    var loggers: List<ResponseFunction> = emptyList()
}

/** The option NavigationTracker gives its tracker (13). */
class ProtoBase(val value: Int)

/** The tracker: its option and the logger that reports its events. */
class UserActionsUseCases2(val option: ProtoBase, val logger: ResponseFunction)
