package cc.evderen.downloader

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
