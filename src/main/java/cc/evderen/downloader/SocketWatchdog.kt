/*
 * Binds an async timeout watchdog to a socket. When the deadline fires, the socket is closed so
 * that blocked I/O fails. Timeouts surface as SocketTimeoutException, with the original cause
 * chained when one is given.
 */
package cc.evderen.downloader

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketWatchdog(@JvmField val socket: Socket) : AsyncWatchdog() {
    public override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    public override fun timedOut() {
        try {
            socket.close()
        } catch (e: AssertionError) {
            // An AssertionError from the Android getsockname case is only logged; any other
            // AssertionError propagates.
            if (Util.isAndroidGetsocknameError(e)) {
                OkioLog.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
            } else {
                throw e
            }
        } catch (e: Exception) {
            OkioLog.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        }
    }
}
