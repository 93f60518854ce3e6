/*
 * Exposes the shared default Settings from DefaultSettings as one constant.
 */
package cc.evderen.downloader

object Defaults3 {
    val DEFAULT_SETTINGS: Settings = DefaultSettings.settings
}
