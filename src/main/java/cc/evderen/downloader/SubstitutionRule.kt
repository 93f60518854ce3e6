/*
 * Base rule for substituting types; by default it forbids raw and captured substitution and passes
 * annotations and top-level types through unchanged.
 */
package cc.evderen.downloader

abstract class SubstitutionRule {

    open fun isRawSubstitutionAllowed(): Boolean = false
    open fun isCapturedTypesAllowed(): Boolean = false

    open fun processAnnotations(annotations: Annotations): Annotations {
        return annotations
    }

    abstract fun substituteType(builder: ChainedBuilderBase): Playable?

    open fun isEmptySubstitution(): Boolean {
        return this is EmptySubstitution
    }

    open fun substituteTopLevelType(
        topLevelType: ChainedBuilderBase,
        position: Variance
    ): ChainedBuilderBase {
        return topLevelType
    }

    companion object {
        /**
         * EMPTY maps every type to null, so callers get no substitution for any input.
         */
        val EMPTY = object : SubstitutionRule() {
            override fun substituteType(builder: ChainedBuilderBase) = null
            override fun toString() = "Empty TypeSubstitution"
        }
    }
}
