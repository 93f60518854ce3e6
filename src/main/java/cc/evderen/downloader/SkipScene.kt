package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * A skippable scene of a video, from start to end (milliseconds); the player seeks to
 * endPosition to skip it.
 */
data class SkipScene(
    var start: Long = 0L,
    var end: Long = 0L,
    var type: String = "",
) : Parcelable {
    val endPosition: Long
        get() = end

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkipScene> {
            override fun createFromParcel(parcel: Parcel) = SkipScene(parcel.readLong(), parcel.readLong(), parcel.readString()!!)

            override fun newArray(size: Int): Array<SkipScene?> = arrayOfNulls(size)
        }
    }
}
