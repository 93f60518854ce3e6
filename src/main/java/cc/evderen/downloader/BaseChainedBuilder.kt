/*
 * Fixes self() to return this builder, so subclasses' filter, sort and flag setters chain
 * fluently.
 */
package cc.evderen.downloader

abstract class BaseChainedBuilder : ChainedBuilderBase(null) {
	public final override fun self() = this
	abstract fun setFilterSpec(filterSpec: Annotations): BaseChainedBuilder
	abstract fun setSortSpec(sortSpec: TypeSystemContext2): BaseChainedBuilder
	abstract fun setFlag(flag: Boolean): BaseChainedBuilder
}
