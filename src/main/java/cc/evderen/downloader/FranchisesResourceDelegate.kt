package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.ui.home_fragment.FranchisesRecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds the franchises resource of a FranchisesRecyclerView; each new value is submitted to the
 * view's list (no data gives an empty list).
 */
class FranchisesResourceDelegate(
    var value: Resource<List<FranchiseItem>>,
    val view: FranchisesRecyclerView
) : ReadWriteProperty<Any?, Resource<List<FranchiseItem>>> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Resource<List<FranchiseItem>> = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Resource<List<FranchiseItem>>) {
        this.value = value
        RecyclerLists.submit(view, value.data, 0, null, 0)
    }
}
