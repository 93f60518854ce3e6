/*
 * Obtains the device's public IP and uses it to request an ad from configured image and video
 * endpoints, returning an AdState. fetchAdWithIp drives the flow. An IP from the ipify service, or
 * else from a second IP lookup, feeds fetchImageOrVideoAd. That method tries the JSON image
 * endpoint and then the VMAP video endpoint, whose AdTagURI leads to a second XML document holding
 * the media, click-through and impression links. Failures are caught by runCatching at several
 * levels and end as null or AdState.Hidden, and each step is logged only when a logger is present.
 */
package cc.evderen.downloader

import android.content.SharedPreferences
import cc.evderen.epom_view.models.ImageEpomResponse
import com.google.gson.Gson
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.w3c.dom.CDATASection
import org.w3c.dom.Document

/**
 * Links is held by reference with mutable fields, so endpoint URLs read at each request can be
 * changed after construction.
 */
class NetworkProvider(
    var prefs: SharedPreferences,
    val client: OkHttpClient, val gson: Gson,
    val links: Links, val durations: Durations,
    val logger: SessionCache?
) {


    /**
     * Returns the response body text, or null when the request or reading the body throws, so the
     * caller only learns whether a body arrived.
     */
    suspend fun adShown(uri: String): String? {
        logger?.log("Sending an impression request to: $uri")?.send()
        val request =
            Request.Builder().url(uri).get().build()

        return runCatching {
            val response = client.newCall(request).await()
            val body = response.body?.string()
            logger?.log("Received impression response: $body")?.send()
            body
        }.getOrNull()
    }

    suspend fun fetchAdWithIp(): AdState =
        runCatching {
            // The Elvis operator falls back to the local lookup only when ipify yields no IP. An
            // exception thrown anywhere inside, including in the fallback, becomes AdState.Hidden.
            fetchAdWithIpifyIp() ?: fetchAdWithLocalIp()
        }.getOrDefault(AdState.Hidden)


    suspend fun fetchAdWithIpifyIp(): AdState? {
        val ip = fetchIpFromIpify()?.ip ?: return null
        return fetchImageOrVideoAd(ip)
    }

    suspend fun fetchAdWithLocalIp(): AdState {
        // If the lookup fails, getLocalIp yields an empty ip and the ad request still goes ahead
        // with it.
        val ip = getLocalIp().ip
        return fetchImageOrVideoAd(ip)
    }

    suspend fun fetchImageAd(ip: String): AdState.Image? =
        fetchImageResponse(ip)?.asImageAd()


    // Tries an image ad first and falls back to a video ad when none is returned.
    suspend fun fetchImageOrVideoAd(ip: String): AdState {
        logger?.log("Fetching image ad..")?.send()

        // Any exception from the image request or its parsing is treated like having no image and
        // leads on to the video path.
        val adResult: AdState = runCatching { fetchImageAd(ip) }.getOrNull() ?: AdState.Hidden

        if (adResult !is AdState.Hidden) {
            logger?.log("Fetched image ad with data: $adResult")?.send()
            return adResult
        }

        return runCatching {
            logger?.log("Image ad request failed, fetching video ad..")?.send()
            val videoAd: AdState.Video = fetchVideoAd(ip)
            // fetchVideoAd signals a missing AdTagURI with an empty url, which ends here as
            // Hidden.
            if (videoAd.url.isBlank()) {
                logger?.log("Video ad url was not found, not displaying anything.")?.send()
                AdState.Hidden
            } else {
                logger?.log("Fetched video ad with data: $videoAd")?.send()
                videoAd
            }
        }.getOrDefault(AdState.Hidden)
    }

    suspend fun fetchImageResponse(ip: String): ImageEpomResponse? {
        val request = Request.Builder()
            .url(links.epomImageLink)
            .withQuery(ip)
            .get()
            .build()
        val response = client.newCall(request).await()
        val body = response.body?.string()
        // Exceptions from the call or from Gson propagate to the caller. A null body makes Gson
        // return null.
        val result = gson.fromJson(body, ImageEpomResponse::class.java)
        return result
    }


    suspend fun fetchIpFromIpify(): IpResponse? {
        val request =
            Request.Builder().url("https://api.ipify.org/?format=json").get().build()

        return runCatching {
            val response = client.newCall(request).await()
            val body = response.body?.string()
            val result = gson.fromJson(body, IpResponse::class.java)
            logger?.log("Fetched ipify ip: ${result?.ip}")?.send()
            result
        }.getOrNull()
    }

    suspend fun fetchVideoAd(ip: String): AdState.Video {
        val request = Request.Builder()
            .url(links.epomVideoLink)
            .withQuery(ip)
            .get()
            .build()
        val response = client.newCall(request).await()

        val x = DocumentBuilderFactory.newInstance().apply {
            isIgnoringElementContentWhitespace = true
        }
        val builder = x.newDocumentBuilder()
        // parse throws on a null stream or malformed XML, and that exception reaches the
        // runCatching in fetchImageOrVideoAd.
        val document = builder.parse(response.body?.byteStream())

        logger?.log("Fetched vMap response: ${document?.textContent}")?.send()

        val vastLink: String = getCdataByTag(document, "vmap:AdTagURI")

        if (vastLink.isBlank()) {
            return AdState.Video("", "", "")
        }

        logger?.log("Found video ad link: $vastLink")?.send()

        // The same builder is reused to parse the second XML document.
        val videoResponse = fetchVideoResponse(vastLink, ip, builder)
        logger?.log("Fetched video ad with response: $videoResponse")?.send()

        // The two empty constructor arguments stay empty, while the click-through and impression
        // links are assigned after construction.
        return AdState.Video(videoResponse.mediaLink, "", "").apply {
            clickThroughUrl = videoResponse.clickThroughLink
            impressionUrl = videoResponse.impressionLink
        }

    }


    suspend fun fetchVideoResponse(
        vastLink: String,
        ip: String,
        x: DocumentBuilder
    ): VideoResponse {

        val request = Request.Builder()
            .url(vastLink)
            .withQuery(ip)
            .get()
            .build()

        val response = client.newCall(request).await()
        val document = x.parse(response.body?.byteStream())
        logger?.log("Video xml response: ${document?.textContent}")?.send()

        // Each link must be CDATA as the first child of its tag, otherwise it comes back empty. A
        // blank mediaLink makes the caller hide the ad.
        val clickThroughLink: String = getCdataByTag(document, "ClickThrough")
        val mediaLink: String = getCdataByTag(document, "MediaFile")
        val impressionLink: String = getCdataByTag(document, "Impression")
        return VideoResponse(clickThroughLink, mediaLink, impressionLink)
    }

    // CDATA text of the first element with the given tag, or an empty string.
    fun getCdataByTag(document: Document?, tagName: String): String =
        document?.getElementsByTagName(tagName)?.item(0)?.firstChild?.let {
            // Plain text children are rejected, so <MediaFile>x</MediaFile> without CDATA yields
            // an empty string.
            if (it is CDATASection) {
                it.data
            } else null
        }
            ?: ""

    /**
     * A null body or a failed lookup produces an IpResponse with an empty ip rather than null.
     */
    suspend fun getLocalIp(): IpResponse =
        IpResponse(getLocalIpResponse()?.string().orEmpty())


    suspend fun getLocalIpResponse(): ResponseBody? {
        val request = Request.Builder()
            .url("https://ipcheck.example/whatismyip")
            .get().build()

        return runCatching {
            val body = client.newCall(request).await().body
            // The body is returned unread, and getLocalIp reads it as a string afterwards. The log
            // shows the ResponseBody object, not its text.
            logger?.log("Fetched local ip: $body")?.send()
            body
        }.getOrNull()
    }



    data class Links(
        var epomVideoLink: String = "",
        var epomImageLink: String = "",
    )

    data class Durations(var hideDuration: Long = 1000 * 60 * 60 * 24) {
        fun toReadableString(): String {
            // Integer division truncates and every comparison is strict. The default 86,400,000 ms
            // gives 86,400 s, then 1,440 min, then 24 hours, and since 24 is not above 24 it reads
            // "24 hours". Exactly 60 s reads "60 seconds".
            var seconds = this.hideDuration / 1000
            var minutes: Long
            var hours: Long
            if (seconds > 60) {
                minutes = seconds / 60
                if (minutes > 60) {
                    hours = minutes / 60
                    return if (hours > 24) {
                        "${hours / 24} days"
                    } else {
                        "$hours hours"
                    }
                } else {
                    return "$minutes minutes"
                }
            } else {
                return "$seconds seconds"
            }
        }

    }
}
