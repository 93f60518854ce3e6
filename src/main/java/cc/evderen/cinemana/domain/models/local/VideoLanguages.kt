/*
 * Wraps a video's audio language codes as a Parcelable; VideoModelMapperImpl fills it with the
 * single code the API sends.
 */
package cc.evderen.cinemana.domain.models.local

import android.os.Parcel
import android.os.Parcelable

/**
 * The audio languages of a video (language codes).
 */
data class VideoLanguages(
    var languages: List<String> = listOf(),
) : Parcelable {
    /**
     * The list is written as one string list and read back with createStringArrayList in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(languages)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoLanguages> {
            override fun createFromParcel(parcel: Parcel) = VideoLanguages(parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<VideoLanguages?> = arrayOfNulls(size)
        }
    }
}
