/*
 * Pairs an OkHttp address with a proxy and a resolved socket address, and compares routes by all
 * three.
 */
package cc.evderen.downloader

import java.net.InetSocketAddress
import java.net.Proxy

class Route(val address: okhttp3.Address, val proxy: Proxy, val socketAddress: InetSocketAddress) {
    /**
     * True only when the address has an SSL socket factory and the proxy is an HTTP proxy.
     */
    fun usesHttpProxy() = address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP

    override fun equals(other: Any?): Boolean {
        return other is Route && other.address == address && other.proxy == proxy && other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints only the socket address, so routes that differ in address or proxy can print the
        // same.
        return "Route{$socketAddress}"
    }
}
