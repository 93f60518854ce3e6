/*
 * IOException carrying the HTTP/2 error code that reset a stream.
 */
package cc.evderen.downloader

import okhttp3.internal.http2.ErrorCode

import java.io.IOException

class StreamResetException(val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
