package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.staff_info.StaffModel
import cc.evderen.cinemana.domain.models.remote.StaffApi

/**
 * The staff page: the actor it was opened for (from its navigator) and the staff entry with the
 * titles they worked on, loaded from the main API.
 */
class StaffInfoViewModel(private val apiServices: ApiServices, private val mapper: DtoMappers) :
    ViewModelStore<StaffInfoContract>() {

    /** Read once the page has set itself as navigator. */
    val actorInfo by lazy { MutableLiveData(getNavigator().actorInfo()) }

    val staffState = StaffState()

    /** Loads the staff entry of the actor; a failure keeps what is shown and marks the state ERROR. */
    fun loadStaffInfo() {
        val nb = actorInfo.value?.key ?: return
        apiServices.getStaff(nb).map(::toStaffModel).wrapAsResultObservable().subscribeWithCallbacks(
            { staffState.value = StaffState.Value(Resource.Status.SUCCESS, it) },
            { staffState.value = StaffState.Value(Resource.Status.ERROR, staffState.staffModel()) },
        )
    }

    private fun toStaffModel(staff: StaffApi) = StaffModel(
        staff.nb ?: "", staff.imgMediumThumbObjUrl ?: "", staff.imgObjUrl ?: "", staff.imgThumbObjUrl ?: "",
        mapper.mapList(staff.items), staff.role ?: "", staff.title ?: "",
    )
}

/** The staff page's state: the entry shown (seeded from the actor tapped, then loaded) and its load status. */
class StaffState : MutableLiveData<StaffState.Value>(Value()) {
    class Value(var status: Resource.Status = Resource.Status.LOADING, var data: StaffModel? = null)

    fun staffModel(): StaffModel? = value?.data
}
