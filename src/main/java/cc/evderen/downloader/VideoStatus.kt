/*
 * Holds a user's per-video flags and watch progress, and moves them between Android components as
 * a Parcel. writeToParcel and CREATOR must keep the same field order: five booleans as 1/0 ints,
 * then watchLater, then videoProgress. The nested LikeAnswer types run keepRow for accepted
 * answers before handing the response on.
 */
package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

data class VideoStatus(
    var liked: Boolean = false,
    var watched: Boolean = false,
    var annoying: Boolean = false,
    var disLiked: Boolean = false,
    var favorite: Boolean = false,
    var watchLater: String = "false",
    var videoProgress: Long = 0L
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoStatus> = object : Parcelable.Creator<VideoStatus> {
            public override fun createFromParcel(parcel: Parcel): VideoStatus {
                // Reads fields in the exact order writeToParcel writes them, and any nonzero int
                // counts as true. readString()!! throws if the parcel holds null where watchLater
                // belongs.
                return VideoStatus(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            // Required by Parcelable.Creator for arrays; every slot starts as null.
            public override fun newArray(size: Int): Array<VideoStatus?> {
                return arrayOfNulls(size)
            }
        }

        /** Keeps a video with its status row on the device (UserActionsUseCases.insertVideoWithStatus); set by the app. */
        var keepRow: ((VideoEntity) -> Unit)? = null
    }

    /** The answer to a like, dislike or neutral for its video: an accepted one keeps the video's status row. */
    open class LikeAnswer(video: VideoEntity, success: LogoutResponse) : VideoAnswer(video, success) {
        override fun subscribeActual(observer: io.reactivex.SingleObserver<in LogoutResponse>) {
            // If keepRow is unset or the answer was not successful, nothing is stored. The row is
            // kept before the observer receives the answer.
            if (success.success) keepRow?.invoke(video)
            super.subscribeActual(observer)
        }
    }

    /**
     * Liked, Disliked and Normal add no behavior; they differ only by type.
     */
    class Liked(video: VideoEntity, success: LogoutResponse) : LikeAnswer(video, success)

    class Disliked(video: VideoEntity, success: LogoutResponse) : LikeAnswer(video, success)

    class Normal(video: VideoEntity, success: LogoutResponse) : LikeAnswer(video, success)

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(if (watched) 1 else 0)
        out.writeInt(if (annoying) 1 else 0)
        out.writeInt(if (disLiked) 1 else 0)
        out.writeInt(if (favorite) 1 else 0)
        out.writeString(watchLater)
        out.writeLong(videoProgress)
    }

    /**
     * Compares all seven fields. Any other type falls back to Any equality, which is false for a
     * different object.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is VideoStatus) {
            liked == other.liked &&
                    watched == other.watched &&
                    annoying == other.annoying &&
                    disLiked == other.disLiked &&
                    favorite == other.favorite &&
                    watchLater == other.watchLater &&
                    videoProgress == other.videoProgress
        } else super.equals(other)
    }

    /**
     * Folds the fields with factor 31, and videoProgress XORs its high and low halves: 5 stays 5,
     * and 1L shl 32 becomes 1. Statuses that are equal by equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = if (liked) 1 else 0
        result = 31 * result + (if (watched) 1 else 0)
        result = 31 * result + (if (annoying) 1 else 0)
        result = 31 * result + (if (disLiked) 1 else 0)
        result = 31 * result + (if (favorite) 1 else 0)
        result = 31 * result + watchLater.hashCode()
        result = 31 * result + ((videoProgress xor (videoProgress ushr 32)).toInt())
        return result
    }
}
