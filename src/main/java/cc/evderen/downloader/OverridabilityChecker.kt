/*
 * Overridability condition that returns an integer verdict for a pair of callables.
 */
package cc.evderen.downloader

class OverridabilityChecker: OverrideCondition {
    override val contract = 3

    override fun isOverridable(
        superDescriptor: CallableSymbol,
        subDescriptor: CallableSymbol,
        containingClass: ClassSymbol?
    ): Int = when {
        // Pairs that are not both Descriptor2, or that have different names, give 4.
        subDescriptor !is Descriptor2 || superDescriptor !is Descriptor2 ->
            4

        subDescriptor.name != superDescriptor.name ->
            4

        // Two field-like callables give 1, two non-field-like ones give 4, and a mixed pair falls
        // through to 3.
        DescriptorChecks.isFieldLike(subDescriptor) && DescriptorChecks.isFieldLike(superDescriptor) ->
            1

        !DescriptorChecks.isFieldLike(subDescriptor) && !DescriptorChecks.isFieldLike(superDescriptor) ->
            4

        else ->
            3
    }
}
