/*
 * Fetches a video's model and its transcode files from ApiServices, each as a Single that maps the
 * raw response through the shared ModelMapper and then wraps it as a Resource.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.TranscodeFile
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.usermanagement.UserManagement
import io.reactivex.Single

class VideoInfoUseCases(
    val apiServices: ApiServices,
    val videoStatusDao: VideoStatusDao,
    val videoModelDao: VideoModelDao,
    var mapper: ModelMapper,
    val userActionsUseCases: UserActionsUseCases,
    val userManagement: UserManagement,
    settings: AppSettings
) {
    fun fetchTranscodeFiles(videoNb: String): Single<Resource<List<TranscodeFile>>> {
        // mapper is a var, so each call captures whichever mapper is set at the moment the call is
        // made.
        return apiServices.getTranscodeFiles(videoNb, "cacheable-for-authorized, max-age=900")
            .map(ModelMapperFunction<List<TranscodeFile>>(mapper, 25))
            .wrapAsResultObservable()
    }

    fun fetchVideoModel(videoNb: String): Single<Resource<VideoModel>> {
        return apiServices.getVideoModel(videoNb, "max-age=900")
            .map(ModelMapperFunction<VideoModel>(mapper, 26))
            .wrapAsResultObservable()
    }
}
