/*
 * Wraps a tt4 and passes each of a, c, e and f through to it unchanged. Being open, a subclass can
 * override some calls and let the rest delegate.
 */
package cc.evderen.downloader

open class SubstitutionWrapper(val substitution: tt4) : tt4() {
    override fun a(): Boolean {
        return substitution.a()
    }

    override fun c(annotations: d9): d9 {
        return substitution.c(annotations)
    }

    override fun e(): Boolean {
        return substitution.e()
    }

    override fun f(topLevelType: qe2, position: xz4): qe2 {
        return substitution.f(topLevelType, position)
    }

}
