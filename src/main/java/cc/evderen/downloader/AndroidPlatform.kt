/*
 * Sets up TLS for Android by picking socket adapters once, at construction. An adapter is used
 * only if it reports support. For each socket, the first adapter in that list that matches it
 * configures the extensions and reports the negotiated protocol.
 */
package cc.evderen.downloader

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
  val socketAdapters: List<SocketAdapter>

  init {
    // The order sets priority: the built-in Android 10 adapter first (Dalvik on API 29 or higher
    // only), then the deferred Play provider, Conscrypt and BouncyCastle adapters.
    val list = listOfNotNull<SocketAdapter>(
      when {
        System.getProperty("java.vm.name") == "Dalvik" && Build.VERSION.SDK_INT >= 29 ->
          Android10SocketAdapter()

        else -> null
      },
      DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
      DeferredSocketAdapter(ConscryptSocketAdapter.factory),
      DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
    )
    // Unsupported adapters are dropped here, so the per-socket lookups below never reach them.
    socketAdapters = list.filter { it.isSupported() }
  }

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
    // If building the extensions throws IllegalArgumentException for this trust manager, the
    // cleaner falls back to the base platform's version.
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      null
    }
    val cleaner = if (extensions != null) AndroidCertificateChainCleaner(trustManager, extensions) else null
    return cleaner ?: super.buildCertificateChainCleaner(trustManager)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    // When no adapter matches the socket, nothing is configured and no error is raised;
    // getSelectedProtocol then returns null.
    socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

  @SuppressLint("NewApi") override fun isCleartextTrafficPermitted(hostname: String): Boolean =
    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

  companion object {
    // True only on Android at API 29 or higher.
    val SUPPORTED: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
  }
}
