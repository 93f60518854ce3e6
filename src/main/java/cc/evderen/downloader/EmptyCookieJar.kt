/*
 * A cookie jar that never supplies cookies to requests and discards every cookie a response sets.
 */
package cc.evderen.downloader

class EmptyCookieJar : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        emptyList()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }
}
