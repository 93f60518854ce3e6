/*
 * Each invoke creates a new FranchisesAdapter with the fixed value 1 and the held recycler view.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.ui.home_fragment.FranchisesRecyclerView

class FranchisesAdapterFactory(
    @JvmField val franchisesRecyclerView: FranchisesRecyclerView
) : Function0<FranchisesAdapter> {

    override fun invoke(): FranchisesAdapter = FranchisesAdapter(1, franchisesRecyclerView)

}
