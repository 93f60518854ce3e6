/*
 * An IOException subclass created with no message or cause of its own.
 */
package cc.evderen.downloader

import java.io.IOException

class StreamException : IOException()
