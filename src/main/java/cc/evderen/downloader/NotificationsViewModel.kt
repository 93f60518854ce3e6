/*
 * Fetches the user's notifications once per load() call and keeps the result in LiveData for the
 * page to observe.
 */
package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.mapper.NotificationsMapper
import cc.evderen.cinemana.domain.models.local.user.NotificationsList
import cc.evderen.usermanagement.UserManagement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The user's notifications, newest first (the first page of them), in the app's language. */
class NotificationsViewModel(val apiServices: ApiServices, val userManagement: UserManagement) : BaseViewModel<MessageSink>() {
    val notifications = MutableLiveData<Resource<NotificationsList>>()

    fun load() {
        // Requests page 0 off the main thread and posts the result on the main thread: an empty
        // list gives EMPTY, otherwise SUCCESS, and a failure becomes Resource.error. The
        // subscription is disposed with the view model.
        apiServices.getNotifications(userManagement.getUserId(), LocaleManager.getInstance().language, 0)
            .map(NotificationsMapper()::mapDtoToDomain)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifications.value = Resource(if (it.data.isEmpty()) Resource.Status.EMPTY else Resource.Status.SUCCESS, it) },
                { notifications.value = Resource.error(it) })
            .addTo(disposables)
    }
}
