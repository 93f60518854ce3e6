/*
 * Declares a Descriptor base whose subclasses build a ScopeModel, either substituted or default.
 */
package cc.evderen.downloader

abstract class AbstractDescriptorProvider : Descriptor {
    abstract fun createSubstitutedType(substitutor: Substitution, type: RefinementContext): ScopeModel
    abstract fun createDefaultType(type: RefinementContext): ScopeModel
}
