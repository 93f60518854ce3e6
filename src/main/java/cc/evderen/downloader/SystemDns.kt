/*
 * Resolves host names through InetAddress.getAllByName. A NullPointerException from that lookup is
 * turned into an UnknownHostException, with the original as its cause, which is what Dns callers
 * expect.
 */
package cc.evderen.downloader

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class SystemDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (npe: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(npe)
            }
        }
    }
}
