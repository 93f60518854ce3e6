package cc.evderen.downloader

import okhttp3.Call as HttpCall
import okhttp3.Connection as HttpConnection
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse

public fun interface NetworkInterceptor {

  fun intercept(chain: Chain): HttpResponse

  public interface Chain {

    fun request(): HttpRequest

    fun proceed(request: HttpRequest): HttpResponse

    /**
     * May be null, so interceptors must not assume an open connection.
     */
    fun connection(): HttpConnection?

    fun call(): HttpCall
  }
}
