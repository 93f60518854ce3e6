/*
 * Immutable pair of a ChainedBuilderBase value and a boolean flag, with no behaviour.
 */
package cc.evderen.downloader

class TypedFlag(
    val type: ChainedBuilderBase,
    val enabled: Boolean,
)
