package cc.evderen.downloader

import cc.evderen.cinemana.data.db.settings.AppSettingsEntity
import cc.evderen.cinemana.domain.models.local.StatusInfo
import cc.evderen.usermanagement.UserManagement
import io.reactivex.Single

/**
 * What the home page loads with: the main API, the settings its requests carry (display
 * language, user) and the mappers from the API's records to the page's models.
 */
class HomePageUseCases(
    @JvmField val apiServices: ApiServices,
    @JvmField val preferences: Preferences,
    @JvmField val mapper: DtoMappers,
) {
    /** The settings the home requests carry. */
    class Preferences(private val settings: AppSettings, private val userManagement: UserManagement) {
        fun displaySettings(): AppSettingsEntity = settings.currentConfig()

        fun userSettings(): UserSettings = UserSettings(userManagement.getUserId())
    }

    /** The signed-in user's id ("" for a guest). */
    class UserSettings(val id: String)

    /** The app's component of the service status (null data when the status names none). */
    fun getServiceStatus(): Single<Resource<StatusInfo.StatusComponent>> =
        apiServices.getServiceStatus()
            .map { Resource.success(ResponseMapper(mapper, 1).apply(it) as StatusInfo.StatusComponent?) }
}
