/*
 * Removes a video from the user list shown in a list details fragment. The removal call is picked
 * by the view model's videoKind, and the resulting flow is launched with a RemoveVideoAction.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import kotlinx.coroutines.flow.Flow

class ItemActionFunction (
            val owner: UserListDetailsFragment,
            val item: VideoModel) : Function0<Unit> {
    override fun invoke() {
        // The cast throws if the fragment's view model is not a UserListViewModel.
        with(owner.viewModel as UserListViewModel) {

            // the shown list type decides which list the item is removed from
            val viewModelFlow: Flow<Resource<LogoutResponse>>? =
                when (videoKind.value) {
                    "1" -> userActionsUseCases.removeFromWatchLaterFlow(item)
                    "2" -> userActionsUseCases.removeFromWatchedList(item)
                    "3" -> userActionsUseCases.removeFromFavourites(item)
                    else -> null
                }

            // For example, kind "2" removes from the watched list, while any kind other than "1",
            // "2" or "3" yields null and nothing is launched.
            if (viewModelFlow != null) {
                launchFlow(viewModelFlow, RemoveVideoAction(this, item))
            }
        }
    }
}
