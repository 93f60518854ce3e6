package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * A person of a video's staff (director, actor, writer): id key, names and picture.
 */
data class ActorModel(
    var key: String = "",
    var name: String = "",
    var arName: String = "",
    var imgObjUrl: String = "",
) : Parcelable {
    /** The staff kind the server gives ("nostaff" when the video has no staff list); not parcelled. */
    var type: String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(arName)
        parcel.writeString(imgObjUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActorModel> {
            override fun createFromParcel(parcel: Parcel) =
                ActorModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<ActorModel?> = arrayOfNulls(size)
        }
    }
}
