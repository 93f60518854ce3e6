package cc.evderen.downloader

/**
 * Body of the answer to POST /api/info/EvderenInfo; only the HTTP code is read.
 */
class InfoResponse(val success: Boolean? = null, val message: String? = null)
