/*
 * A cookie jar that never supplies cookies to requests and discards every cookie a response sets.
 */
package cc.evderen.downloader

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class EmptyCookieJar : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        emptyList()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }
}
