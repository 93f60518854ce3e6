/*
 * Converts a downloaded video between the domain VideoModel and a flat, parcelable record whose
 * fields are mostly strings. fromVideoModel builds the record from a VideoModel and an optional
 * Download, storing the file path relative to the downloads directory, the size and a timestamp.
 * toVideoModel reverses the mapping, re-resolving the path and attaching subtitles and skippable
 * scenes that the caller passes in. writeToParcel and CREATOR must handle the fields in the same
 * order.
 */
package cc.evderen.cinemana.data.db.downloads

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.SkippingDurations
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.Download
import cc.evderen.downloader.SkipScene
import cc.evderen.downloader.SkippableScene
import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * Every field has a default, so a no-argument form exists, and CombinedDownloadItem's empty
 * constructor relies on it.
 */
data class CinemanaDownloadItem(var id: String = "0",
                                var downloadTaskId: Int = 0,
                                var title: String = "",
                                var stars: String = "",
                                var kind: String = "",
                                var sizeMB: Int = 0,
                                var season: String = "",

                                var imgObjUrl: String = "",
                                var filmRating: String = "",
                                var tvShowRating: String = "",
                                var path: String = "",
                                var episodeNumber: String = "",
                                var special: String = "",
                                var useParentImg: String = "",
                                var parentSkipping: String = "",
                                var collectionID: Int = 0,
                                var imgThumbObjUrl: String = "",
                                var skippingDurations: SkippingDurationsDB = SkippingDurationsDB(),
                                var qualityName: String = "",
                                var rootEpisode: String = "0",
                                var hasIntroSkipping: Boolean = false,
                                var episodeFlag: String = "0000",
                                var lastUpdated: String = "") : Parcelable {
    val seasonEpisodeLabel: String
        get() {
            // Only one-character values get a leading zero: season "3" and episode "7" give "S03
            // E07", "12" stays "S12", and an empty season gives "S0".
            val season = if (season.length > 1) "S${season}" else "S0${season}"
            val episode = if (episodeNumber.length > 1) "E${episodeNumber}" else "E0${episodeNumber}"
            return "$season $episode"
        }

    /**
     * A null subtitle or scene list becomes an empty list, never null. The single stored quality
     * name fills both of the first two Quality arguments and is paired with the resolved file
     * path.
     */
    fun toVideoModel(subtitles: List<SubtitleDb>?, skippableScenes: List<SkippableScene>?, context: Context): VideoModel {
        // Relative paths are resolved against the app's downloads directory
        val path = if (File(path).exists()) path else context.filesDir.absolutePath + "/downloads/" + path
        return VideoModel().also {
            it.nb = id
            it.title = title
            // Only one title is stored, so title, enTitle and arTitle all receive the same value.
            it.enTitle = title
            it.arTitle = title
            it.stars = stars
            it.kind = kind
            it.season = season
            it.imgObjUrl = imgObjUrl
            it.imgMediumThumbObjUrl = imgObjUrl
            it.imgThumbObjUrl = imgObjUrl
            it.filmRating = filmRating
            it.seriesRating = tvShowRating
            it.episodeNummer = episodeNumber
            it.episodeFlag = episodeFlag
            it.isSpecial = special
            it.useParentImg = useParentImg
            it.parentSkipping = parentSkipping
            it.downloadCollectionID = collectionID
            // This overwrites the value set from imgObjUrl above, so the thumbnail ends up as the
            // stored imgThumbObjUrl.
            it.imgThumbObjUrl = imgThumbObjUrl
            it.skippingDurations = SkippingDurations(skippingDurations.start, skippingDurations.end)
            it.subtitles = subtitles?.map { Subtitle(it.id, it.name, it.type, it.extension, it.file) }?.toMutableList() ?: ArrayList()
            it.skippingDurations = SkippingDurations(skippingDurations.start, skippingDurations.end)
            it.rootSeries = rootEpisode
            it.hasIntroSkipping = hasIntroSkipping
            // The quality list and wantedQuality below both carry the resolved path.
            it.qualities = mutableListOf(Quality(qualityName,
                    qualityName,
                    path))
            it.wantedQuality = Quality(qualityName,
                    qualityName,
                    path)
            it.skippableScenes = skippableScenes?.map { SkipScene(it.start, it.end, it.type) } ?: emptyList()
        }
    }

    override fun describeContents() = 0

    /**
     * The write order here is the read order in CREATOR.createFromParcel. Adding, removing or
     * reordering a field on one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(downloadTaskId)
        parcel.writeString(title)
        parcel.writeString(stars)
        parcel.writeString(kind)
        parcel.writeInt(sizeMB)
        parcel.writeString(season)
        parcel.writeString(imgObjUrl)
        parcel.writeString(filmRating)
        parcel.writeString(tvShowRating)
        parcel.writeString(path)
        parcel.writeString(episodeNumber)
        parcel.writeString(special)
        parcel.writeString(useParentImg)
        parcel.writeString(parentSkipping)
        parcel.writeInt(collectionID)
        parcel.writeString(imgThumbObjUrl)
        // The nested object is written inline at this position, so CREATOR must read it back with
        // SkippingDurationsDB.CREATOR at the same position.
        skippingDurations.writeToParcel(parcel, flags)
        parcel.writeString(qualityName)
        parcel.writeString(rootEpisode)
        // Stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (hasIntroSkipping) 1 else 0)
        parcel.writeString(episodeFlag)
        parcel.writeString(lastUpdated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CinemanaDownloadItem> = object : Parcelable.Creator<CinemanaDownloadItem> {
            override fun createFromParcel(parcel: Parcel): CinemanaDownloadItem {
                // The non-null assertions hold for parcels written by writeToParcel, because every
                // String field there is non-null. A parcel holding a null string throws a
                // NullPointerException here.
                return CinemanaDownloadItem(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        SkippingDurationsDB.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CinemanaDownloadItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The VideoModel supplies the metadata. The Download, when present, supplies the task id,
         * the file path and the size, and each falls back to 0 or an empty string when it is null.
         */
        fun fromVideoModel(videoModel: VideoModel, download: Download?): CinemanaDownloadItem {
            return CinemanaDownloadItem().apply {
                this.id = videoModel.nb
                this.downloadTaskId = download?.id ?: 0
                this.title = videoModel.displayTitle
                this.stars = videoModel.stars
                this.kind = videoModel.kind
                this.season = videoModel.season
                this.imgObjUrl = videoModel.imgMediumThumbObjUrl
                this.filmRating = videoModel.filmRating
                this.tvShowRating = videoModel.seriesRating
                // Keeps only what follows the first "/downloads/", so
                // ".../files/downloads/show/ep1.mp4" becomes "show/ep1.mp4". A path without that
                // segment is kept whole, and a null file gives an empty string.
                this.path = download?.takeIf { it.file != null }?.file?.substringAfter("/downloads/")
                        ?: ""
                this.episodeNumber = videoModel.episodeNummer
                this.episodeFlag = videoModel.episodeFlag
                this.special = videoModel.isSpecial
                this.useParentImg = videoModel.useParentImg
                this.parentSkipping = videoModel.parentSkipping
                this.collectionID = videoModel.downloadCollectionID
                this.imgThumbObjUrl = videoModel.imgThumbObjUrl
                this.skippingDurations = SkippingDurationsDB(videoModel.skippingDurations.start, videoModel.skippingDurations.end)
                this.qualityName = videoModel.wantedQuality?.resolution ?: ""
                // Divides the total by 1,048,000, so 104,800,000 gives 100. A missing download or
                // total gives 0, and a null wantedQuality above leaves qualityName empty.
                this.sizeMB = (download?.total?.div(1_048_000))?.toInt() ?: 0
                this.hasIntroSkipping = videoModel.hasIntroSkipping
                this.rootEpisode = videoModel.rootSeries
                // Holds the current time in epoch milliseconds as a decimal string, taken anew on
                // every conversion.
                this.lastUpdated = Calendar.getInstance().timeInMillis.toString()
            }
        }
    }
}
