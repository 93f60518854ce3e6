package cc.evderen.cinemana.domain.models.local.categories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A category as the categories screen lists it and hands it to the category details screen:
 * its number (the API's categoryNb), its names and the audio languages its titles can be filtered by.
 */
@Parcelize
data class NewCategoryItem(
    var catNb: String = "",
    var enTitle: String = "",
    var arTitle: String = "",
    var videosCount: Int = 0,
    var langArray: List<NewLanguageItem>? = null,
) : Parcelable {

    /** One audio language (the API's langNb); title is the name shown, set from the app language. */
    @Parcelize
    data class NewLanguageItem(
        var langNb: String = "",
        var langEnTitle: String = "",
        var langArTitle: String = "",
        var title: String = "",
    ) : Parcelable {
        override fun toString(): String = title
    }
}
