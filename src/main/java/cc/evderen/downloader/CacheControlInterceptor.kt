package cc.evderen.downloader

import okhttp3.Response

class CacheControlInterceptor : NetworkInterceptor {
  override fun intercept(chain: NetworkInterceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)

    val responseBuilder = response.headers.newBuilder()
    responseBuilder.removeAll("pragma")
    responseBuilder.removeAll("Cache-Control")
    // The value is the request's directives, so a request sent with no-cache makes the response
    // say Cache-Control: no-cache.
    responseBuilder.add("Cache-Control", request.cacheControl.toString())
    val code = response.code
    check(code >= 0) { "code < 0: $code" }
    val originalRequest = checkNotNull(response.request) { "request == null" }
    val protocol = checkNotNull(response.protocol) { "protocol == null" }
    val message = checkNotNull(response.message) { "message == null" }
    return response.newBuilder()
      .request(originalRequest)
      .protocol(protocol)
      .message(message)
      .code(code)
      .handshake(response.handshake)
      .headers(responseBuilder.build())
      .body(response.body)
      .networkResponse(response.networkResponse)
      .cacheResponse(response.cacheResponse)
      .priorResponse(response.priorResponse)
      .sentRequestAtMillis(response.sentRequestAtMillis)
      .receivedResponseAtMillis(response.receivedResponseAtMillis)
      .build()
  }
}
