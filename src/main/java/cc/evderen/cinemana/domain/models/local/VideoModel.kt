/*
 * VideoModel is a mutable record for one catalog item, holding its metadata, its watch status and
 * its download state, and it can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because fields are
 * read back by position. refreshStatus looks up the stored status through VideoStatusDao and hands
 * it to applyStatusEntity, which maps it and may mark the item watched. playbackState and
 * displayTitle derive UI values from the current fields, so they reflect whatever status the last
 * refresh set.
 */
package cc.evderen.cinemana.domain.models.local

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import cc.evderen.downloader.ActorModel
import cc.evderen.downloader.ActorType
import cc.evderen.downloader.DtoMappers
import cc.evderen.downloader.SkipScene
import cc.evderen.downloader.VideoStatus
import cc.evderen.downloader.VideoStatusDao
import java.util.Locale

/**
 * Most values, including numeric ones such as nb, duration and season, are kept as strings, and
 * kind "1" or "2" picks the branches taken in refreshStatus, displayTitle and playbackState. The
 * order of the constructor parameters matters, because createFromParcel passes its values by
 * position.
 */
data class VideoModel(
    var nb: String = "0",
    var enTitle: String = "",
    var arTitle: String = "",
    var stars: String = "",
    var arContent: String = "",
    var enContent: String = "",
    var mDate: String = "",
    var year: String = "",
    var kind: String = "1",
    var season: String = "",
    var imgObjUrl: String = "",
    var imgMediumThumbObjUrl: String = "",
    var filmRating: String = "",
    var seriesRating: String = "",
    var episodeNummer: String = "",
    var rate: String = "",
    var isSpecial: String = "",
    var itemDate: String = "",
    var duration: String = "",
    var imdbUrlRef: String = "",
    var rootSeries: String = "",
    var useParentImg: String = "",
    var showComments: Boolean = false,
    var episodeFlag: String = "",
    var trailer: String = "",
    var isMock: Boolean = false,
    var parentSkipping: String = "",
    var downloadCollectionID: Int = 0,
    var imgThumbObjUrl: String = "",
    var skippingDurations: SkippingDurations = SkippingDurations(),
    var arTranslationFilePath: String = "",
    var subtitles: MutableList<Subtitle> = arrayListOf(),
    var hasIntroSkipping: Boolean = false,
    var skippableScenes: List<SkipScene> = listOf(),
    var categories: List<Category> = listOf(),
    var videoLikesNumber: String = "",
    var videoDisLikesNumber: String = "",
    var videoLanguages: VideoLanguages = VideoLanguages(),
    var videoCommentsNumber: Int = 0,
    var videoViewsNumber: String = "",
    var directorsInfo: List<ActorModel> = listOf(),
    var actorsInfo: List<ActorModel> = listOf(),
    var writersInfo: List<ActorModel> = listOf(),
    var itemOrderList: String = "",
    var listId: String = "",
    var listSortOrder: String = "",
    var castable: String = "",
    var publishDate: String = "",
    var episodeDesc: String = "",
    var customArTitle: String = "",
    var customEnTitle: String = "",
    var finished: Boolean = false,
    var url: String = "",
    var downloadTaskId: Int = 0,
    var downloadedTime: Long = 0,
    var size: String = "",
    var description: String = "",
    var isAddedToWatchLater: Boolean = false,
    var status: VideoStatus? = null,
    var qualities: MutableList<Quality> = arrayListOf(),
    var wantedQuality: Quality? = null,
    var arTranslationFilePathVTT: String = "",
    var isDownloading: Boolean = false,
) : Parcelable {
    // Declared outside the constructor, so it is not parcelled, not hashed, not compared by equals
    // and not carried by copy(). An unparcelled or copied instance starts with an empty title.
    var title: String = ""

    /** Set when the actor list is the server's "no staff" placeholder; not parcelled. */
    var actorsType: ActorType? = null

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoModel> {
            // Every read here matches a write in writeToParcel, in the same order. Booleans come
            // back from ints, where any non-zero value means true. Each list is rebuilt from a
            // size int followed by that many elements. status is read only when its presence int
            // is non-zero. The `!!` would throw if a null string had been written, but
            // writeToParcel only writes the non-null String fields.
            override fun createFromParcel(parcel: Parcel) = VideoModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                SkippingDurations.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                MutableList(parcel.readInt()) { Subtitle.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                MutableList(parcel.readInt()) { SkipScene.CREATOR.createFromParcel(parcel) },
                MutableList(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                VideoLanguages.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                MutableList(parcel.readInt()) { ActorModel.CREATOR.createFromParcel(parcel) },
                MutableList(parcel.readInt()) { ActorModel.CREATOR.createFromParcel(parcel) },
                MutableList(parcel.readInt()) { ActorModel.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) VideoStatus.CREATOR.createFromParcel(parcel) else null,
                MutableList(parcel.readInt()) { parcel.readSerializable() as Quality },
                parcel.readSerializable() as Quality?,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            // Used by the framework to allocate typed arrays when unparcelling arrays of
            // VideoModel.
            override fun newArray(size: Int): Array<VideoModel?> = arrayOfNulls(size)
        }
    }


    // Looks up the stored status by nb and updates status only when a usable entity or progress
    // exists; otherwise the existing status is left as it is. Kinds other than "1" and "2" are not
    // touched.
    fun refreshStatus(videoStatusDao: VideoStatusDao, dtoMappers: DtoMappers) {
        val videoStatus = videoStatusDao.getStatus(nb)

        if (kind == "1") {
            // The videoId check guards against the DAO returning an entity for a different id.
            if (videoStatus != null && videoStatus.videoId == nb) {
                applyStatusEntity(dtoMappers, videoStatus)
            }
        } else if (kind == "2") {
            // An episode whose rootSeries differs from its own nb uses its own stored status when
            // there is one. The root entry, or an episode with no status of its own, falls through
            // to the series-level progress.
            if (rootSeries != nb && videoStatus != null && videoStatus.videoId == nb) {
                applyStatusEntity(dtoMappers, videoStatus)
            } else {
                // The progress is stored under the rootSeries id, so a root entry with nb equal to
                // rootSeries reads its own row here.
                val contentProgress = videoStatusDao.getProgress(rootSeries)
                if (contentProgress != 0)
                    // Any non-zero series progress yields watched=true with zero progress, which
                    // playbackState reports as 2 for kind "2".
                    status = VideoStatus(watched = true, videoProgress = 0L)
            }
        }
    }

    fun getFullTitle(): String {
        // Pads single-character values to two digits: season "5" gives "S05", "12" stays "S12",
        // and an empty season gives "S0". The episode number below follows the same rule.
        val season = if (season.length > 1) "S$season" else "S0$season"
        val episodeNumber = if (episodeNummer.length > 1) "E$episodeNummer" else "E0$episodeNummer"

        return "$localizedTitle $season $episodeNumber"
    }

    // The English title for any English locale ("en", "en_US", ...), as Category does; every other
    // language gets arTitle.
    val localizedTitle: String
        get() = if (Locale.getDefault().language == "en") enTitle else arTitle

    val videoId get() = nb

    // get formatted title
    val displayTitle: String
        get() = if (kind == "2") getFullTitle() else localizedTitle

    // Two models are equal when their id, status and download fields (task id, time, size,
    // isDownloading) match, whatever their metadata.
    override fun equals(other: Any?): Boolean {
        if (other is VideoModel) {
            return (
                nb.equals(other.nb) &&
                    status == other.status &&
                    downloadTaskId == other.downloadTaskId &&
                    downloadedTime == other.downloadedTime &&
                    size == other.size &&
                    isDownloading == other.isDownloading
                )
        }
        // Any.equals is an identity check, so any object that is not a VideoModel compares
        // unequal.
        return super.equals(other)
    }

    // 1 = not started, 2 = in progress, 3 = watched
    val playbackState: Int
        get() {
            // A null status counts as not watched.
            val isWatched = status?.watched == true
            // Needs a non-null, non-zero progress and a non-empty duration. A progress of 0 or a
            // blank duration reads as not started.
            val isContinueWatching = status?.videoProgress != null && status?.videoProgress != 0L && duration.isNotEmpty()

            // Series items never report 3; any watched flag or progress maps to 2, so the watched
            // marker set by refreshStatus shows as in progress.
            if (kind == "2") {
                // for series, watched or started both count as in progress
                return if (isWatched || isContinueWatching) 2 else 1
            }

            // for movie
            return if (isWatched) {
                3
            } else if (isContinueWatching) {
                2
            } else {
                1
            }
        }

    // Replaces status with the mapped entity (the entity may be null), then sets watched when the
    // played fraction passes 95%. The progress is divided by duration × 1000, so progress is
    // treated as milliseconds and duration as seconds. Example: duration "3600" gives 3,600,000,
    // and a progress of 3,430,000 gives about 0.953, which counts as watched. A non-blank duration
    // that is not numeric makes toFloat throw NumberFormatException, while a blank duration skips
    // the division.
    fun applyStatusEntity(mapper: DtoMappers, videoStatus: VideoStatusEntity?) {
        status = mapper.videoStatusMapper.mapDtoToDomain(videoStatus)

        // Consider the video watched once more than 95% of it was played
        val isVideoWatched = (
            !duration.isBlank() &&
                (status?.videoProgress?.toFloat() ?: 0f) / (duration.toFloat() * 1000) > 0.95f
            )

        // Only ever sets watched to true and never clears a flag that is already set. When the
        // mapper returns null, the safe call leaves status null.
        status?.watched = status?.watched == true || isVideoWatched
    }

    // Folds the fields that equals compares into the standard 31-multiplier hash, so equal models
    // hash alike.
    override fun hashCode(): Int {
        var result = nb.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + downloadTaskId.hashCode()
        result = 31 * result + downloadedTime.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + isDownloading.hashCode()
        return result
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // The order of these writes is the wire format that CREATOR reads back. Adding, removing or
    // reordering a field here needs the matching change in createFromParcel and in the constructor
    // parameter order.
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        with(out) {
            writeString(
                nb
            )
            writeString(enTitle)
            writeString(arTitle)
            writeString(stars)
            writeString(arContent)
            writeString(enContent)
            writeString(mDate)
            writeString(year)
            writeString(kind)
            writeString(season)
            writeString(imgObjUrl)
            writeString(imgMediumThumbObjUrl)
            writeString(filmRating)
            writeString(seriesRating)
            writeString(episodeNummer)
            writeString(rate)
            writeString(isSpecial)
            writeString(itemDate)
            writeString(duration)
            writeString(imdbUrlRef)
            writeString(rootSeries)
            writeString(useParentImg)
            writeInt(if (showComments) 1 else 0)
            writeString(episodeFlag)
            writeString(trailer)
            writeInt(if (isMock) 1 else 0)
            writeString(parentSkipping)
            writeInt(downloadCollectionID)
            writeString(imgThumbObjUrl)
            // Nested parcelables are written inline with no null marker, so CREATOR reads them
            // unconditionally. These fields are non-null by type.
            skippingDurations.writeToParcel(this, flags)
            writeString(arTranslationFilePath)
            // The size is written first so that createFromParcel knows how many elements to
            // rebuild with MutableList(size).
            writeInt(subtitles.size)
            subtitles.forEach { it.writeToParcel(this, flags) }
            writeInt(if (hasIntroSkipping) 1 else 0)
            writeInt(skippableScenes.size)
            skippableScenes.forEach { it.writeToParcel(this, flags) }
            writeInt(
                categories.size
            )
            categories.forEach { it.writeToParcel(this, flags) }
            writeString(videoLikesNumber)
            writeString(videoDisLikesNumber)
            videoLanguages.writeToParcel(this, flags)
            writeInt(videoCommentsNumber)
            writeString(videoViewsNumber)
            writeInt(directorsInfo.size)
            directorsInfo.forEach { it.writeToParcel(this, flags) }
            writeInt(actorsInfo.size)
            actorsInfo.forEach { it.writeToParcel(this, flags) }
            writeInt(writersInfo.size)
            writersInfo.forEach { it.writeToParcel(this, flags) }
            writeString(itemOrderList)
            writeString(listId)
            writeString(listSortOrder)
            writeString(castable)
            writeString(publishDate)
            writeString(episodeDesc)
            writeString(customArTitle)
            writeString(customEnTitle)
            writeInt(if (finished) 1 else 0)
            writeString(url)
            writeInt(downloadTaskId)
            writeLong(downloadedTime)
            writeString(size)
            writeString(description)
            writeInt(
                if (isAddedToWatchLater) 1 else 0
            )
            // A 0 or 1 presence int comes before status, because status is the only nullable
            // Parcelable field, and the reader checks it before calling VideoStatus.CREATOR.
            status.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
            writeInt(qualities.size)
            // Quality goes through Java serialization, not Parcelable, so the reader casts each
            // readSerializable result back to Quality.
            qualities.forEach { writeSerializable(it) }
            // wantedQuality may be null. writeSerializable accepts null, and the reader's cast to
            // Quality? lets null through.
            writeSerializable(wantedQuality)
            writeString(arTranslationFilePathVTT)
            writeInt(if (isDownloading) 1 else 0)
        }
    }
}
