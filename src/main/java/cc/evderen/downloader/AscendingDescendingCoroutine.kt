/*
 * Builds the two sort-direction choices for category details and publishes them to the view
 * model's ascDescOptions.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.categories_fragment.SortingAscendingDescending

public class AscendingDescendingCoroutine(public val viewModel: CategoryDetailsViewModel) {
    public suspend fun invokeSuspend() {
        // Each option pairs the key sent as "desc" or "asc" with its localized label.
        val descendingOption: SortingAscendingDescending = SortingAscendingDescending("desc",
            viewModel.view.fetchStatusText(R.string.txt_descending))
        val ascendingOption: SortingAscendingDescending = SortingAscendingDescending("asc",
            viewModel.view.fetchStatusText(R.string.txt_ascending))

        // The list order decides the display order, so descending comes first.
        viewModel.ascendingLiveData.value = listOf(descendingOption, ascendingOption)
    }
}
