/*
 * Carries a staff entry, with its role, title, images and the VideoModel items linked to it,
 * across Android Parcels. writeToParcel writes four strings, then the item count and items, then
 * role and title. The Parcel constructor, used by CREATOR, reads in that same order, so the list
 * sits fifth on both sides.
 */
package cc.evderen.cinemana.domain.models.local.staff_info

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ParcelListReader

data class StaffModel(

    val nb: String = "",
    val imgMediumThumbObjUrl: String = "",
    val imgObjUrl: String = "",
    val imgThumbObjUrl: String = "",
    val items: List<VideoModel> = emptyList(),
    val role: String = "",
    val title: String = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<VideoModel>().apply {
            val l = parcel.readInt()
            var i = 0
            // The loop runs until readInto returns an index equal to the written count, so a count
            // of 0 reads nothing.
            while (i != l) {
                i = ParcelListReader.readInto(VideoModel.CREATOR, parcel, this, i, 1)
            }
        },
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Both kind getters filter items again on every access and keep the original order; items
     * whose kind is neither "1" nor "2" appear in neither list.
     */
    val kindOneItems: List<VideoModel>
        get() = items.filter { it.kind == "1" }

    val kindTwoItems: List<VideoModel>
        get() = items.filter { it.kind == "2" }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(nb)
        writeString(imgMediumThumbObjUrl)
        writeString(imgObjUrl)
        writeString(imgThumbObjUrl)
        writeInt(items.count())
        items.onEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(role)
        writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StaffModel> {
        override fun createFromParcel(parcel: Parcel): StaffModel =
            StaffModel(parcel)

        override fun newArray(size: Int): Array<StaffModel?> =
            arrayOfNulls(size)
    }
}
