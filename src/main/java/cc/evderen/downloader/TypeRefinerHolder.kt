/*
 * Holds one shared capability key, exposed to Java as a static field.
 */
package cc.evderen.downloader

object TypeRefinerHolder {
    @JvmField
    val KOTLIN_TYPE_REFINER: CapabilityKey<ValueHolder<Any>> = CapabilityKey("KotlinTypeRefiner", 3)
}
