package cc.evderen.downloader

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Computes a value lazily, and several threads may run the initializer at once. Only the first to
 * store its result into s wins, and the others discard their own result and return the stored one.
 * Once the value is stored, the initializer is dropped. Serialization writes an
 * InitializedLazyImpl holding the value, computing the value first if needed.
 */
class SafeLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    @JvmField
    var initializer: (() -> T)? = initializer
    @Volatile
    @JvmField
    var s: Any? = UNINITIALIZED_VALUE


    override val value: T
        get() {
            val current = s
            if (current !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return current as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                // The compare-and-set from the sentinel keeps a slower thread from overwriting an
                // already published value.
                if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // Reached when another thread won the race or had already cleared the initializer.
            @Suppress("UNCHECKED_CAST") return s as T
        }

    private fun writeReplace(): Any = InitializedLazyImpl(value)

    override fun isInitialized(): Boolean = s !== UNINITIALIZED_VALUE

    override fun toString(): String {
        return if (s !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."
    }

    companion object {
        @JvmField
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy::class.java, Any::class.java, "s")
    }
}
