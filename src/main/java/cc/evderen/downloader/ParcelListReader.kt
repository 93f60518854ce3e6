package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads list items written one after another into a Parcel.
 */
object ParcelListReader {
    /**
     * Reads one item with creator, adds it to list and returns the next index (index + step).
     */
    @JvmStatic
    fun <T> readInto(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
