/*
 * Wraps a q20 descriptor and exposes it as both a and b and through u(). Equality and hashCode
 * depend only on a, and b() and toString both read a.x().
 */
package cc.evderen.downloader

open class c02(
    classDescriptor: q20,
    base: c02?,
) : co3, wm4 {
    @JvmField
    val a: q20 = classDescriptor

    @JvmField
    val b: q20 = classDescriptor

    override fun b(): qe2 = a.x()

    override fun equals(other: Any?): Boolean {
        return a == (other as? c02)?.a
    }

    override fun hashCode() = a.hashCode()

    override fun toString(): String {
        return "Class{${a.x()}}"
    }

    final override fun u(): q20 = a
}
