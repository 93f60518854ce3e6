/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package cc.evderen.downloader

class DownloadException2 : RuntimeException {
    constructor(): super()

    constructor(message: String?): super(message)

    constructor(cause: Throwable?): super(cause)

    constructor(message: String?, cause: Throwable?): super(message, cause)
}
