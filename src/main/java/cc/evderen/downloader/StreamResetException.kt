package cc.evderen.downloader

import java.io.IOException

/**
 * An IOException, so I/O error handling also catches it. The message carries the error code.
 */
class StreamResetException(val errorCode: StreamErrorCode) : IOException("stream was reset: $errorCode")
