/*
 * Abstracts hostname-to-address lookup as a single-method interface, with a shared SystemDns
 * instance as default.
 */
package cc.evderen.downloader

import okhttp3.Dns

import java.net.InetAddress

fun interface DnsResolver {
    /**
     * Returns the addresses that [hostname] resolves to.
     */
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        /** The resolver used by default. */
        @JvmField
        val defaultResolver: Dns = SystemDns()
    }
}
