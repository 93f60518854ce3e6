/*
 * Builds an app VideoModel from one main-API catalogue entry by copying it field by field onto a
 * fresh instance. Plain strings fall back to an empty string, and category and staff lists are
 * rebuilt as app types. A few values (nb, kind, skipping data, subtitles, qualities, language) are
 * set only when the API sent them.
 */
package cc.evderen.cinemana.domain.mapper

import cc.evderen.cinemana.domain.models.local.Category
import cc.evderen.cinemana.domain.models.local.VideoLanguages
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.remote.StaffApi
import cc.evderen.cinemana.domain.models.remote.VideoModelApi
import cc.evderen.downloader.ActorModel

/**
 * Copies every value the API sent onto a new VideoModel; a missing value keeps VideoModel's
 * default, and a null entry gives a default VideoModel.
 */
class VideoModelMapperImpl : VideoModelMapper {

    override fun mapDtoToDomain(videoModelApi: VideoModelApi?): VideoModel {
        val model = VideoModel()
        // A null entry returns the untouched default model, so callers never receive null.
        val api = videoModelApi ?: return model
        // nb and kind keep VideoModel's own defaults when absent, whereas the string fields below
        // become an empty string.
        model.nb = api.nb ?: model.nb
        model.kind = api.kind ?: model.kind
        model.enTitle = api.enTitle ?: ""
        model.arTitle = api.arTitle ?: ""
        model.enContent = api.enContent ?: ""
        model.arContent = api.arContent ?: ""
        model.stars = api.stars ?: ""
        model.rate = api.rate ?: ""
        model.year = api.year ?: ""
        model.mDate = api.mDate ?: ""
        model.itemDate = api.itemDate ?: ""
        model.publishDate = api.publishDate ?: ""
        model.season = api.season ?: ""
        model.episodeNummer = api.episodeNummer ?: ""
        model.rootSeries = api.rootSeries ?: ""
        model.episodeFlag = api.episodeFlag ?: ""
        model.useParentImg = api.useParentImg ?: ""
        model.episodeDesc = api.episodeDesc ?: ""
        model.filmRating = api.filmRating ?: ""
        model.seriesRating = api.seriesRating ?: ""
        model.duration = api.duration ?: ""
        model.imgObjUrl = api.imgObjUrl ?: ""
        model.imgMediumThumbObjUrl = api.imgMediumThumbObjUrl ?: ""
        model.imgThumbObjUrl = api.imgThumbObjUrl ?: ""
        model.isSpecial = api.isSpecial ?: ""
        model.imdbUrlRef = api.imdbUrlRef ?: ""
        model.trailer = api.trailer ?: ""
        model.castable = api.castable ?: ""
        // The Java fields are primitive and cannot be null, so these are copied as they arrive
        // with no fallback.
        model.showComments = api.showComments
        model.parentSkipping = api.parentSkipping ?: ""
        api.skippingDurations?.let { model.skippingDurations = it }
        model.hasIntroSkipping = api.hasIntroSkipping
        api.skippableScenes?.let { model.skippableScenes = it }
        // Subtitles and qualities go into new mutable lists, so adding or removing entries on the
        // model, as the player does with a picked subtitle file, leaves the API object's list
        // alone.
        api.subtitles?.let { model.subtitles = it.toMutableList() }
        model.arTranslationFilePath = api.arTranslationFilePath ?: ""
        model.arTranslationFilePathVTT = api.arTranslationFilePathVTT ?: ""
        model.categories = api.categories.orEmpty().map { Category(it.englishTitle ?: "", it.arabicTitle ?: "") }
        // Only the language code is kept, as a one-element list: code "ar" gives
        // VideoLanguages(["ar"]). With no language object or no code, the default stays.
        api.videoLanguages?.code?.let { model.videoLanguages = VideoLanguages(listOf(it)) }
        model.directorsInfo = api.directorsInfo.orEmpty().map(::toActor)
        model.actorsInfo = api.actorsInfo.orEmpty().map(::toActor)
        model.writersInfo = api.writersInfo.orEmpty().map(::toActor)
        api.qualities?.let { model.qualities = it.toMutableList() }
        model.videoLikesNumber = api.videoLikesNumber ?: ""
        model.videoDisLikesNumber = api.videoDisLikesNumber ?: ""
        model.videoViewsNumber = api.videoViewsNumber ?: ""
        model.videoCommentsNumber = api.videoCommentsNumber
        model.listId = api.listId ?: ""
        model.listSortOrder = api.listSortOrder ?: ""
        return model
    }

    /**
     * The staff title fills both name and arName, so a person shows the same name in either
     * language; missing values become empty strings.
     */
    private fun toActor(staff: StaffApi) =
        ActorModel(key = staff.nb ?: "", name = staff.title ?: "", arName = staff.title ?: "", imgObjUrl = staff.imgObjUrl ?: "")
}
