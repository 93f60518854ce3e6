/*
 * Carries one home-page franchise entry, made of a list of VideoModel items with ids, titles and
 * image URLs, across Android Parcels. writeToParcel writes the item count, then each item, then
 * seven strings. The Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, so both sides must change together.
 */
package cc.evderen.cinemana.domain.models.local.home_page

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ParcelListReader

data class FranchiseItem(
    val content: List<VideoModel> = ArrayList(),
    val groupsID: String = "",
    val imgMediumThumbObjUrl: String = "",
    val imgObjUrl: String = "",
    val imgThumbObjUrl: String = "",
    val title: String = "",
    val displayName: String = "",
    val id: String = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<VideoModel>().apply {
            val l = parcel.readInt()
            var i = 0
            // Each readInto call returns the next index, and the loop ends only when that index
            // equals the count written first; with a count of 0 nothing is read.
            while (i != l) {
                i = ParcelListReader.readInto(VideoModel.CREATOR, parcel, this, i, 1)
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    // Image URLs are left out of the comparison
    override fun equals(other: Any?): Boolean =
        if (other is FranchiseItem) {
            content == other.content && groupsID == other.groupsID && title == other.title &&
                displayName == other.displayName && id == other.id
        } else {
            // Any other type falls back to the default identity comparison.
            super.equals(other)
        }

    override fun hashCode(): Int =
        listOf(content, groupsID, title, displayName, id).hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(content.count())
        content.onEach { it.writeToParcel(parcel, flags) }
        writeString(groupsID)
        writeString(imgMediumThumbObjUrl)
        writeString(imgObjUrl)
        writeString(imgThumbObjUrl)
        writeString(title)
        writeString(displayName)
        writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<FranchiseItem> {
        override fun createFromParcel(parcel: Parcel): FranchiseItem =
            FranchiseItem(parcel)

        override fun newArray(size: Int): Array<FranchiseItem?> =
            arrayOfNulls(size)
    }
}
