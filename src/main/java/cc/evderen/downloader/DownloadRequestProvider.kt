/*
 * Supplies a download request builder and the chained builder it originates from.
 */
package cc.evderen.downloader

interface DownloadRequestProvider {
	fun getDownloadRequest(): ChainedBuilderBase
	fun getOrigin(): BaseChainedBuilder<ChainedBuilderBase>
}
