/*
 * Interceptor contract over OkHttp types: each interceptor gets a chain holding the request and
 * proceeds through it to obtain a response.
 */
package cc.evderen.downloader

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Request
import okhttp3.Response

public fun interface NetworkInterceptor {

  fun intercept(chain: Chain): Response

  public interface Chain {

    fun request(): Request

    fun proceed(request: Request): Response

    fun connection(): Connection?

    fun call(): Call
  }
}
