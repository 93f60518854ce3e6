/*
 * Flag source that also exposes its policy and whether it is enabled.
 */
package cc.evderen.downloader

interface FeatureFlagSource : FlagSource {
  fun getPolicy(): FlagPolicy
  fun isEnabled(): Boolean
}
