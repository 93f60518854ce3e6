/*
 * A no-argument function that builds a new SourceBuilder from the stored source and flag each time
 * it is invoked.
 */
package cc.evderen.downloader

class SourceFactoryLambda(private val source: PackageFragmentProvider, private val enabled: Boolean) : () -> SourceFactories.SourceBuilder {
    override fun invoke(): SourceFactories.SourceBuilder {
        return SourceFactories.SourceBuilder(source, enabled);
    }
}
