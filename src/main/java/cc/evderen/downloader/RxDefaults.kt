package cc.evderen.downloader

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/**
 * RxJava's do-nothing callbacks, for subscribe calls that only need some of them. An error that
 * reaches ERROR_CONSUMER goes to RxJavaPlugins' error handler.
 */
object RxDefaults {
    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION

    @JvmField
    val EMPTY_CONSUMER: Consumer<Any> = Functions.emptyConsumer()

    @JvmField
    val ERROR_CONSUMER: Consumer<Throwable> = Functions.ON_ERROR_MISSING
}

typealias RxErrorHandlers = RxDefaults
