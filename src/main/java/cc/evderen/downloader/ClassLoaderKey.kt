/*
 * Identifies a class loader by identity while holding it only weakly, so the loader can still be
 * collected; the identity hash is captured at construction so hashCode stays stable after the
 * reference clears.
 */
package cc.evderen.downloader

import java.lang.ref.WeakReference

internal class ClassLoaderKey(loader: ClassLoader?) {
    private val loaderRef: WeakReference<ClassLoader?> = WeakReference(loader)
    private val loaderHash: Int = System.identityHashCode(loader)

    override fun equals(other: Any?): Boolean = other is ClassLoaderKey && loaderRef.get() === other.loaderRef.get()

    override fun hashCode(): Int = loaderHash

    override fun toString(): String {
        val loader = loaderRef.get()
        return loader?.toString() ?: "<null>"
    }
}
