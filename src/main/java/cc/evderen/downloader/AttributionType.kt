/*
 * Lists attribution kinds, of which only DIRECT and INDIRECT count as attributed.
 */
package cc.evderen.downloader

enum class AttributionType {
    DIRECT,

    INDIRECT,

    UNATTRIBUTED,

    DISABLED;

    val isAttributed: Boolean
        get() = isDirect || isIndirect

    val isDirect: Boolean
        get() = this == DIRECT

    val isIndirect: Boolean
        get() = this == INDIRECT
}
