package cc.evderen.downloader

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView

/**
 * Pages a search result tab: once its list shows its last row, the view model fetches the next page
 * of the tab's kind (type 1 movies, any other series), unless that kind is loading or exhausted.
 */
fun pageSearchOnScroll(view: WideVerticalVideosView, viewModel: VideoDetailsViewModel, type: Int?) {
    val recycler = view.findViewById<RecyclerView>(R.id.wide_videos_recycler)
    recycler.clearOnScrollListeners()
    recycler.addOnScrollListener(ScrollEndListener(recycler, recycler.layoutManager as? LinearLayoutManager) {
        val movies = type == 1
        val results = if (movies) viewModel.movieResults else viewModel.seriesResults
        val exhausted = if (movies) viewModel.moviesExhausted else viewModel.seriesExhausted
        if (!exhausted && results.value?.status == Resource.Status.SUCCESS && !viewModel.lastQuery.value.isNullOrBlank()) {
            viewModel.search(viewModel.lastQuery.value, if (movies) 1 else 2)
        }
    })
}
