/*
 * Exposes the JVM's available processor count, read once at initialization.
 */
package cc.evderen.downloader

object CpuInfo {
    @JvmField
    internal val PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors()
}
