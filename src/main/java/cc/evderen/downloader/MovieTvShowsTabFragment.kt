/*
 * Search result tab that lists videos of one media type inside the search screen. It requires a
 * SearchFragment parent, sends video clicks and host messages to it, and reads the media type from
 * its arguments once the view exists.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel

class MovieTvShowsTabFragment : BaseFragment2<FragmentSearchMovieTvShowsTabBinding,
        VideoDetailsViewModel>(R.layout.fragment_search_movie_tv_shows_tab), VideoActionHandler {

    override val viewModelClass: Class<VideoDetailsViewModel> get() {
        return VideoDetailsViewModel::class.java
    }

    override fun getParentHost(): MessageSink {
        // Requires a SearchFragment parent; any other parent makes this cast throw
        // ClassCastException.
        return (requireParentFragment() as SearchFragment)
    }

    override fun onVideoClick(videoModel: VideoModel, view: View?) {
        return (requireParentFragment() as SearchFragment).onVideoClicked(videoModel, view)
    }

    override fun onDestroyView() {
        // Runs before super so the results view is cleared while the binding can still be reached.
        binding.resultsView.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.resultsView.setItemsListener(this)
        arguments?.getInt("MEDIA_TYPE_ARG").let {
            // The argument is applied only when the binding has no type yet, so a type that is
            // already set is kept.
            if (binding.type == null) {
                binding.type = it
            }
        }
    }
}
