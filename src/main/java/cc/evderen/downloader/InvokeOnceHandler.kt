/*
 * Wraps a cancellation callback so it runs at most once, even when threads race to call it.
 */
package cc.evderen.downloader

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(private val handler: (Throwable?) -> Unit) : CancelHandler() {
    /**
     * 0 means not yet run and 1 means claimed.
     */
    @Volatile private var _invoked = 0

    // only the first call runs the handler
    override fun invoke(cause: Throwable?) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) handler(cause)
    }

    companion object {
        /**
         * The updater finds the field by the name "_invoked", so renaming that field breaks it at
         * class load.
         */
        @JvmField
        val INVOKED_UPDATER: AtomicIntegerFieldUpdater<InvokeOnceHandler> =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
