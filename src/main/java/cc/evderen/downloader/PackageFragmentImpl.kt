/*
 * Implements r8 by returning the values passed to its constructor, except the qe2 type, which is
 * resolved on first access from module through fqName.
 */
package cc.evderen.downloader

import kotlin.LazyThreadSafetyMode

class PackageFragmentImpl(
    private val module: zd2,
    private val fqName: fi1,
    private val annotations: Map<hw2, qb0<*>>,
) : r8 {
    /**
     * PUBLICATION mode lets several threads run the initializer at once, but only the first stored
     * result is kept.
     */
    private val type: qe2 by lazy(LazyThreadSafetyMode.PUBLICATION) {
        module.j(fqName).x()
    }

    override fun b(): qe2 = type

    override fun e(): fi1 = fqName

    override fun l(): Map<hw2, qb0<*>> = annotations

    override fun k(): s94 = s94.a
}
