/*
 * Parcelable snapshot of a download notification: title, description, total size, progress and the
 * downloads it covers. Helpers tell whether it covers exactly one download or several. Equality,
 * hashing and the string form use all five fields. The parcel layout that writeToParcel produces
 * must be read back in the same order by CREATOR.
 */
package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable

class NotificationParameters(
    var title: String = "",
    var desc: String = "",
    val totalSize: Long = 0,
    val progress: Long = 0,
    val activeItems: List<Download>? = emptyList()
) : Parcelable {
    /** Names the download notification reads these by. */
    val activeDownloads: List<Download>? get() = activeItems
    val total: Long get() = totalSize
    val downloaded: Long get() = progress

    fun currentDownload(): Download? = getSoleItem()

    fun isMultiple(): Boolean = hasMultipleItems()

    fun getSoleItemId(): Int? {
        return getSoleItem()?.taskId
    }

    /**
     * Having multiple items in notification
     */
    fun hasMultipleItems(): Boolean {
        // A null list gives 0 and so false. A list of 2 compares to 1 as positive, giving true.
        // Lists of 0 or 1 items give false.
        return (this.activeItems?.size?.compareTo(1) ?: 0) > 0
    }

    fun getSoleItem(): Download? {
        val v = activeItems
        // Returns an item only when there is exactly one download. A null, empty or longer list
        // gives null, which also makes getSoleItemId null.
        if (v == null || v.size != 1) return null
        return v[0]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationParameters) return false
        val that = other as NotificationParameters
        if (this.title != that.title) return false
        if (this.desc != that.desc) return false
        if (this.totalSize != that.totalSize) return false
        if (this.progress != that.progress) return false
        if (this.activeItems != that.activeItems) return false
        return true
    }

    override fun hashCode(): Int {
        val c: Int = 31
        var result = this.title.hashCode()
        result = c * result + this.desc.hashCode()
        // Folds the 64-bit value into an int by XORing its high and low halves, as Long.hashCode
        // does.
        result = c * result + (this.totalSize xor (this.totalSize ushr 32)).toInt()
        result = c * result + (this.progress xor (this.progress ushr 32)).toInt()
        result = c * result + if (this.activeItems != null) this.activeItems.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val result = "NotificationParameters(title=" + this.title + ", desc=" + this.desc + ", totalSize=" + this.totalSize + ", progress=" + this.progress + ", activeItems=" + this.activeItems + ')'
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.desc)
        out.writeLong(this.totalSize)
        out.writeLong(this.progress)
        // A 0 or 1 presence flag goes before the count, so a null list and an empty list stay
        // distinct after reading.
        if (this.activeItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.activeItems.size)
            for (item in this.activeItems) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationParameters> = object : Parcelable.Creator<NotificationParameters> {
            override fun createFromParcel(parcel: Parcel): NotificationParameters {
                // Reads fields in the exact order they were written: two strings, two longs, the
                // presence flag, then the count and that many downloads. The cast throws if a
                // string was written as null.
                return NotificationParameters(title = parcel.readString() as String, desc = parcel.readString() as String, totalSize = parcel.readLong(), progress = parcel.readLong(), activeItems = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    ArrayList<Download>(count).apply {
                        for (index in 0 until count) {
                            add(Download.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
            }

            override fun newArray(size: Int): Array<NotificationParameters?> {
                return arrayOfNulls<NotificationParameters?>(size)
            }
        }
    }
}
