/*
 * Holds the parallel start and end lists of skippable ranges and parcels them as two string lists.
 */
package cc.evderen.cinemana.domain.models.local

import android.os.Parcel
import android.os.Parcelable

/**
 * Start and end marks (seconds, as strings) of the skippable intro ranges.
 */
data class SkippingDurations(
    var start: List<String> = listOf(),
    var end: List<String> = listOf(),
) : Parcelable {
    /**
     * start is written before end, and createFromParcel reads them back in that order; changing
     * either side alone would swap the marks.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(start)
        parcel.writeStringList(end)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkippingDurations> {
            override fun createFromParcel(parcel: Parcel) =
                SkippingDurations(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<SkippingDurations?> = arrayOfNulls(size)
        }
    }
}
