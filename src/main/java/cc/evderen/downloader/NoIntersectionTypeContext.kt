/*
 * Answers every TypeMappingPolicy lookup with null and makes processType a no-op. If
 * commonSupertype is ever called, it fails with an AssertionError that lists the types it was
 * given.
 */
package cc.evderen.downloader

// Type mapping hooks for existing descriptors, which never contain intersection types.
object NoIntersectionTypeContext : TypeMappingPolicy {
    /**
     * Throws for any input, an empty collection included, and joinToString lists the types
     * comma-separated in the message.
     */
    override fun commonSupertype(types: Collection<TypeModel>): TypeModel =
        throw AssertionError(
            "There should be no intersection type in existing descriptors, but found: " +
                types.joinToString()
        )

    override fun predefinedTypeFor(descriptor: Descriptor): Any? = null

    override fun preprocessType(type: TypeModel): TypeModel? = null

    override fun predefinedNameFor(descriptor: Descriptor): String? = null

    override fun internalNameFor(descriptor: Descriptor): String? = null

    override fun processType(type: TypeModel, descriptor: Descriptor) {
    }
}
