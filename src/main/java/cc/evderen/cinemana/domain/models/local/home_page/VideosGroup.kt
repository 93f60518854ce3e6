/*
 * Carries a titled group of VideoModel items with a pagination flag across Android Parcels.
 * writeToParcel writes the item count, each item, title, groupsID and hasPagination. The Parcel
 * constructor, used by CREATOR, reads the same sequence back, so field order must match on both
 * sides. Equality covers all four fields.
 */
package cc.evderen.cinemana.domain.models.local.home_page

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ParcelListReader

data class VideosGroup(
    var videosList: List<VideoModel> = emptyList(),
    var title: String = "",
    var groupsID: String = "",
    var hasPagination: Int = 0,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<VideoModel>().apply {
            val l = parcel.readInt()
            var i = 0
            // Reads items until the index returned by readInto reaches the written count l; an
            // empty list writes 0, so the loop is skipped.
            while (i != l) {
                i = ParcelListReader.readInto(VideoModel.CREATOR, parcel, this, i, 1)
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
    )

    override fun equals(other: Any?): Boolean =
        if (other is VideosGroup) {
            videosList == other.videosList && title == other.title && groupsID == other.groupsID &&
                hasPagination == other.hasPagination
        } else {
            // Non-VideosGroup values use the default identity comparison.
            super.equals(other)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(videosList.count())
        videosList.onEach { it.writeToParcel(parcel, flags) }
        writeString(title)
        writeString(groupsID)
        writeInt(hasPagination)
    }

    companion object CREATOR : Parcelable.Creator<VideosGroup> {
        override fun createFromParcel(parcel: Parcel): VideosGroup {
            return VideosGroup(parcel)
        }

        override fun newArray(size: Int): Array<VideosGroup?> {
            return arrayOfNulls(size)
        }
    }
}
