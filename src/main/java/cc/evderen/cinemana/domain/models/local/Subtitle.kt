/*
 * Describes one subtitle track and parcels its four strings; VideoPlayerActivity builds one named
 * "file" for a subtitle file the user picks.
 */
package cc.evderen.cinemana.domain.models.local

import android.os.Parcel
import android.os.Parcelable

/**
 * One subtitle file of a video: its language type, file extension, file URL and name.
 */
data class Subtitle(
    var type: String = "",
    var extention: String = "",
    var file: String = "",
    var name: String = "",
) : Parcelable {
    /**
     * Reorders its arguments into the primary order: ("7", "English", "en", "srt", url) gives type
     * "en", extention "srt", file url, name "English".
     */
    constructor(id: String, name: String, type: String, extension: String, file: String) : this(type, extension, file, name)

    /**
     * Written in primary-constructor order, which createFromParcel relies on when it passes the
     * four strings straight back in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(extention)
        parcel.writeString(file)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subtitle> {
            override fun createFromParcel(parcel: Parcel) =
                Subtitle(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Subtitle?> = arrayOfNulls(size)
        }
    }
}
