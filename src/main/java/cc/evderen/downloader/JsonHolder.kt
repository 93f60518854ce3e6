package cc.evderen.downloader

/**
 * Holds a JSON value (a JSONObject) read as a whole.
 */
class JsonHolder(val json: Any)
