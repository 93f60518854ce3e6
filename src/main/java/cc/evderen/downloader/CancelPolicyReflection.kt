package cc.evderen.downloader

import java.lang.reflect.Method
import java.util.concurrent.ScheduledThreadPoolExecutor

object CancelPolicyReflection {

    /**
     * Any Throwable from the lookup is swallowed, so callers must null-check before invoking.
     */
    @JvmField
    val setRemoveOnCancelPolicyMethod: Method? = try {
        // Looked up reflectively; null when the method cannot be found
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType
        )
    } catch (ignored: Throwable) {
        null
    }
}
