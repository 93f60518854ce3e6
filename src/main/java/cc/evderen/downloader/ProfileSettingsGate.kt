/*
 * A switch that, when enabled, reshapes a settings builder.
 */
package cc.evderen.downloader

interface ProfileSettingsGate {
    fun isEnabled(): Boolean
    fun transform(settings: ChainedBuilderBase): ChainedBuilderBase
}
