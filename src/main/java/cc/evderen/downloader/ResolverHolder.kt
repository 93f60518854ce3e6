/*
 * Forwards requests to a delegate that must be assigned before the first resolve.
 */
package cc.evderen.downloader

class ResolverHolder : RequestResolver {
  lateinit var resolver: ResolveDelegate
  override fun resolve(request: ResolveRequest): ResolveResult? {
    return resolver.resolve(request)
  }
}
