package cc.evderen.downloader

class CacheControlInterceptor : NetworkInterceptor {
  override fun intercept(chain: NetworkInterceptor.Chain): HttpResponse {
    val request = chain.request()
    val response = chain.proceed(request)

    val responseBuilder = response.headers.newBuilder()
    responseBuilder.removeAll("pragma")
    responseBuilder.removeAll("Cache-Control")
    responseBuilder.add("Cache-Control", request.cacheControl().toString())
    val code = response.code
    // The rebuilt response requires a non-negative code and a non-null request, protocol and
    // message.
    check(code >= 0) { "code < 0: $code" }
    val originalRequest = checkNotNull(response.request) { "request == null" }
    val protocol = checkNotNull(response.protocol) { "protocol == null" }
    val message = checkNotNull(response.message) { "message == null" }
    return HttpResponse(
      originalRequest,
      protocol,
      message,
      code,
      response.handshake,
      responseBuilder.build(),
      response.body,
      response.networkResponse,
      response.cacheResponse,
      response.priorResponse,
      response.sentRequestAtMillis,
      response.receivedResponseAtMillis,
      response.exchange
    )
  }
}
