/*
 * Substitutes only ProjectionKey keys. Star projections become out-projections of their type,
 * other projections return unchanged, and any other key gives null.
 */
package cc.evderen.downloader

class TypeSubstitutor : TypeSubstitution() {
    override fun get(key: TypeKey): Playable? {
        val projectionKey = key as? ProjectionKey ?: return null
        return if (projectionKey.projection.isStarProjection()) {
            TypeProjectionImpl(Variance.OUT_VARIANCE, projectionKey.projection.type)
        } else {
            projectionKey.projection
        }
    }
}
