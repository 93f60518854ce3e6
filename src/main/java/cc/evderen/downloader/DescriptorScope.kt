/*
 * Lets callers look up members by name: classifiers, properties and functions, plus the sets of
 * names available. EmptyDescriptorScope answers every lookup with nothing: null for a single
 * result, an empty list for functions and empty name sets. It can stand in wherever a scope is
 * required but none exists.
 */
package cc.evderen.downloader

interface DescriptorScope {
    val functionNames: Set<hw2>

    val variableNames: Set<hw2>

    val classifierNames: Set<hw2>

    fun getContributedClassifier(name: hw2): FeatureFlagSource?

    fun getContributedProperties(name: hw2): f72?

    fun getContributedFunctions(name: hw2): Collection<l72>

    /**
     * Scope without any members.
     */
    object EmptyDescriptorScope : DescriptorScope {
        override fun getContributedClassifier(name: hw2): FeatureFlagSource? {
            return null
        }

        override fun getContributedProperties(name: hw2): f72? {
            return null
        }

        override fun getContributedFunctions(name: hw2): Collection<l72> {
            return emptyList()
        }

        override val functionNames: Set<hw2>
            get() {
                return emptySet()
            }

        override val variableNames: Set<hw2>
            get() {
                return emptySet()
            }

        override val classifierNames: Set<hw2>
            get() {
                return emptySet()
            }
    }
}
