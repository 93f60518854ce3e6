/*
 * Parcelable record of one download task, with derived status flags, field-by-field equality and a
 * hash. It is written to and read back from a Parcel in one fixed field order.
 */
package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable

public class Download(
  public open var taskId: Int = 0,
  public open var externalId: String = "-1",
  public open var progressBytes: Long = 0L,
  public open var title: String = "",
  public open var url: String = "",
  public open var img: String = "",
  public open var path: String = "",
  public open var sizeBytes: Long = 0L,
  public open var status: DownloadStatus = DownloadStatus.PENDING,
  public open var errorCause: Throwable? = null,
  public open var lastUpdated: String = "",
) : Parcelable {
    /**
     * Counts PROGRESS, PENDING and STARTED as in progress, so a pending item is both in progress
     * and pending.
     */
    public open val isInProgress: Boolean
        get() {
            if (this.status === DownloadStatus.PROGRESS) {
               return true
            }
            return (this.status === DownloadStatus.PENDING || this.status === DownloadStatus.STARTED)
        }

    /** Callers' names for taskId, path and sizeBytes. */
    public val id: Int get() = taskId
    public val downloadTaskId: Int get() = taskId
    public val videoId: String get() = externalId
    public val file: String get() = path
    public val total: Long get() = sizeBytes
    public val description: String get() = img
    public val downloadedBytes: Long get() = progressBytes
    public val totalBytes: Long get() = sizeBytes
    public val error: Throwable? get() = errorCause
    public val message: String get() = errorCause?.message ?: ""
    public val imageUrl: String get() = img
    public val pending: Boolean get() = isPending
    public val progress: Int get() = DownloadUtils.percentOf(progressBytes, sizeBytes)

    public fun isFinished(): Boolean = isCompleted
    public fun isDownloading(): Boolean = isInProgress
    public fun isFailed(): Boolean = isError
    public fun isCancelled(): Boolean = status === DownloadStatus.CANCELLED

    public fun copy(status: DownloadStatus = this.status): Download =
        Download(taskId, externalId, progressBytes, title, url, img, path, sizeBytes, status, errorCause, lastUpdated)

    public open val isError: Boolean
        get() = this.status === DownloadStatus.ERROR

    public open val isCompleted: Boolean
        get() = this.status === DownloadStatus.COMPLETED

    public open val isPaused: Boolean
        get() = this.status === DownloadStatus.PAUSED

    public open val isPending: Boolean
        get() = this.status === DownloadStatus.PENDING

    public override fun describeContents(): Int = 0

    /**
     * Equality compares every field. status is compared by reference, which works for enum
     * constants. errorCause uses equals, which for Throwable normally means the same instance.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Download) {
            return false
        }
        val item: Download = other
        if (this.taskId != item.taskId) {
            return false
        }
        if (!this.externalId.equals(item.externalId)) {
            return false
        }
        if (this.progressBytes != item.progressBytes) {
            return false
        }
        if (!this.title.equals(item.title)) {
            return false
        }
        if (!this.url.equals(item.url)) {
            return false
        }
        if (!this.img.equals(item.img)) {
            return false
        }
        if (!this.path.equals(item.path)) {
            return false
        }
        if (this.sizeBytes != item.sizeBytes) {
            return false
        }
        if (this.status !== item.status) {
            return false
        }
        if (this.errorCause != item.errorCause) {
            return false
        }
        return this.lastUpdated.equals(item.lastUpdated)
    }

    /**
     * Adds the string's hash to the running value, then multiplies by 31.
     */
    private fun mix(hash: Int, value: String): Int {
        val combined: Int = value.hashCode() + hash
        return combined * 31
    }

    public override fun hashCode(): Int {
        // For example, taskId 2 starts the hash at 62.
        var _result: Int = this.taskId * 31
        _result = mix(_result, this.externalId)
        // Folds the 64-bit long into 32 bits by XORing its high half onto its low half.
        _result = (_result + this.progressBytes.xor(this.progressBytes.ushr(32)).toInt()) * 31
        _result = mix(_result, this.title)
        _result = mix(_result, this.url)
        _result = mix(_result, this.img)
        _result = mix(_result, this.path)
        _result = (_result + this.sizeBytes.xor(this.sizeBytes.ushr(32)).toInt()) * 31
        _result = _result + this.status.hashCode()
        _result = _result * 31 + (this.errorCause?.hashCode() ?: 0)
        return _result * 31 + this.lastUpdated.hashCode()
    }

    /**
     * The text is labelled DownloadItem, not Download, so searches in logs must use that name.
     */
    public override fun toString(): String = StringBuilder()
        .append("DownloadItem(taskId=").append(this.taskId).append(", externalId=")
        .append(this.externalId).append(", progressBytes=").append(this.progressBytes)
        .append(", title=").append(this.title).append(", url=").append(this.url)
        .append(", img=").append(this.img).append(", path=").append(this.path)
        .append(", sizeBytes=").append(this.sizeBytes).append(", status=").append(this.status)
        .append(", errorCause=").append(this.errorCause).append(", lastUpdated=")
        .append(this.lastUpdated).append(')').toString()

    /**
     * The write order must match the read order in createFromParcel exactly. Any field added or
     * moved has to change in both places.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.taskId)
        out.writeString(this.externalId)
        out.writeLong(this.progressBytes)
        out.writeString(this.title)
        out.writeString(this.url)
        out.writeString(this.img)
        out.writeString(this.path)
        out.writeLong(this.sizeBytes)
        // status travels as its constant name. Renaming a constant makes valueOf throw on data
        // written under the old name.
        out.writeString(this.status.name)
        // errorCause is written as a Serializable and may be null; the reader casts it back to
        // Throwable.
        out.writeSerializable(this.errorCause)
        out.writeString(this.lastUpdated)
    }

    public companion object CREATOR : Parcelable.Creator<Download> {
        public override fun createFromParcel(parcel: Parcel): Download {
            // Every string was written from a non-null field, so the !! reads hold only for
            // parcels this class wrote.
            return Download(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                DownloadStatus.valueOf(parcel.readString()!!),

                parcel.readSerializable() as Throwable?,

                parcel.readString()!!,
            )
        }

        /**
         * Returns an array of nulls sized for the Parcelable framework to fill.
         */
        public override fun newArray(size: Int): Array<Download?> = arrayOfNulls<Download>(size)
    }
}
