/*
 * Holds fixed boolean options plus optional parent, fallback and override sets, with fallback and
 * override defaulting to the parent.
 */
package cc.evderen.downloader

class FlagSet(
    val enabled: Boolean = true,
    val allowed: Boolean = true,
    val required: Boolean = false,
    val repeated: Boolean = false,
    val nested: Boolean = false,
    val parent: FlagSet? = null,
    val inheritsParent: Boolean = true,
    val fallback: FlagSet? = parent,
    val override: FlagSet? = parent,
    val terminal: Boolean = false
) {
    companion object {
        /**
         * Disabled and disallowed, with an all-default FlagSet as its parent, fallback and
         * override.
         */
        val DEFAULT = FlagSet(enabled = false, allowed = false, parent = FlagSet())
    }
}
