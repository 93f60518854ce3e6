package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a category's movies or series page: once its list shows its last row, the category details
 * screen hosting page is asked for the next page of that list (1 movies, 2 series), unless the list
 * is loading or has no more.
 */
fun pageCategoryOnScroll(recycler: RecyclerView, viewModel: CategoryDetailsViewModel, page: Fragment, binding: FragmentCategoryMoviesTvShowsBinding) {
    recycler.clearOnScrollListeners()
    recycler.addOnScrollListener(ScrollEndListener(recycler, recycler.layoutManager as? LinearLayoutManager) {
        val series = binding.mediaType == 1
        val list = if (series) viewModel.secondPageLiveData else viewModel.firstPageLiveData
        val done = if (series) viewModel.nextPageSecondPage else viewModel.nextPageFirstPage
        val host = page.parentFragment as? CategoryDetailsListener
        if (!done && list.value?.status == Resource.Status.SUCCESS && host != null) {
            host.onPageChanged(if (series) 2 else 1)
        }
    })
}
