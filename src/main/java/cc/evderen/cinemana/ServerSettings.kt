package cc.evderen.cinemana

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * The one setting that points every HTTP client the app builds at another server: the system property
 * "cinemana.server" (a base URL such as http://127.0.0.1:8990). When it is set, each request keeps its path,
 * query, method and body, goes to that server instead, and names its original host in "X-Original-Host".
 * When it is empty, the URLs written in the code are used as they are.
 */
object ServerSettings {
    val baseUrl: String
        get() = System.getProperty("cinemana.server", "")

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val base = baseUrl
        if (base.isEmpty()) return@Interceptor chain.proceed(request)
        val target = base.toHttpUrl()
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.url.host).build())
    }
}
