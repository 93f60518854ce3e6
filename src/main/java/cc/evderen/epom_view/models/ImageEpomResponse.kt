package cc.evderen.epom_view.models

import cc.evderen.downloader.AdState
import com.google.gson.annotations.SerializedName

/** The ad server's answer for an image ad. */
data class ImageEpomResponse(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("clickUrl") val clickUrl: String? = null,
    @SerializedName("impressionUrl") val impressionUrl: String? = null,
) {
    /** The image ad, or null when the answer carries no image. */
    fun asImageAd(): AdState.Image? =
        if (imageUrl.isNullOrBlank()) null else AdState.Image(imageUrl, clickUrl.orEmpty(), impressionUrl.orEmpty())
}
