package cc.evderen.downloader

import cc.evderen.cinemana.domain.mapper.LogoutResponseMapper
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Takes the video off list "1", the one ItemActionFunction removes from with this (the list page
 * titles it watched: the player's history lands there).
 */
fun UserActionsUseCases.removeFromWatchLaterFlow(video: VideoModel): Flow<Resource<LogoutResponse>> =
    removal(apiServices.removeFromList(userManagement.getUserId(), video.nb, "1"))

/** Takes the video off list "2" (the list page titles it watch later: the details page's watch-later button adds there). */
fun UserActionsUseCases.removeFromWatchedList(video: VideoModel): Flow<Resource<LogoutResponse>> =
    removal(apiServices.removeFromList(userManagement.getUserId(), video.nb, "2"))

/** Takes the video off the user's favourites (status "3"). */
fun UserActionsUseCases.removeFromFavourites(video: VideoModel): Flow<Resource<LogoutResponse>> =
    removal(apiServices.removeFromList(userManagement.getUserId(), video.nb, "3"))

/** The server's answer as a resource: a refused removal (success false) or a failed call is an error. */
private fun removal(call: Single<LogoutResponseApi>): Flow<Resource<LogoutResponse>> = flow {
    val response = LogoutResponseMapper().mapDtoToDomain(call.blockingGet())
    emit(if (response.success) Resource.success(response) else Resource.error(IllegalStateException(response.message)))
}.flowOn(Dispatchers.IO).catch { emit(Resource.error(it)) }

/** Collects flow on the view model's scope and hands the data of each successful resource to onSuccess. */
fun <T> ViewModelStore<*>.launchFlow(flow: Flow<Resource<T>>, onSuccess: (T) -> Unit) {
    launchInScope {
        flow.collect { resource ->
            resource.data.takeIf { resource.status == Resource.Status.SUCCESS }?.let(onSuccess)
        }
    }
}
