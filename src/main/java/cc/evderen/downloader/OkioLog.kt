/*
 * Holds the logger registered under the name "okio.Okio".
 */
package cc.evderen.downloader

import java.util.logging.Logger

internal object OkioLog {
    @JvmField val LOGGER = Logger.getLogger("okio.Okio")
}
