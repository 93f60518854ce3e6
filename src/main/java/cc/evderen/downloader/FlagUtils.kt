package cc.evderen.downloader

/**
 * On/off switches of the downloader (e.g. the live progress notification); a switch nobody set is on.
 */
object FlagUtils {
    private val flags = HashMap<String?, Boolean>()

    @JvmStatic
    fun isEnabled(name: String?): Boolean = flags[name] ?: true

    @JvmStatic
    fun set(name: String?, enabled: Boolean) {
        flags[name] = enabled
    }
}
