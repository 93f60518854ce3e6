package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel

data class ResultTypeVideoModelPair(val type: Int, val videoModel: VideoModel) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The int is written before the VideoModel, and createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        videoModel.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<ResultTypeVideoModelPair> {
        override fun createFromParcel(parcel: Parcel): ResultTypeVideoModelPair {
            return ResultTypeVideoModelPair(parcel.readInt(), VideoModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ResultTypeVideoModelPair?> {
            return arrayOfNulls(size)
        }
    }
}
