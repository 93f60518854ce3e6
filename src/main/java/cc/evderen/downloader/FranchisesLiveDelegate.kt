package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.ui.home_fragment.FranchisesRecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds the LiveData a FranchisesRecyclerView follows: setting a new one stops observing the old
 * one and passes every value of the new one to the view's franchisesObserver.
 */
class FranchisesLiveDelegate(
    var value: LiveData<Resource<List<FranchiseItem>>>?,
    val view: FranchisesRecyclerView
) : ReadWriteProperty<Any?, LiveData<Resource<List<FranchiseItem>>>?> {
    private val observer = Observer<Resource<List<FranchiseItem>>> { view.franchisesObserver(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): LiveData<Resource<List<FranchiseItem>>>? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: LiveData<Resource<List<FranchiseItem>>>?) {
        this.value?.removeObserver(observer)
        this.value = value
        value?.observeForever(observer)
    }
}
