/*
 * Shows one page of category items in a recycler and picks the page from the MEDIA_TYPE_ARG
 * argument. When the view is created, it loads that page through CategoryViewModel only if nothing
 * is cached yet. It installs a CategoryAdapter only once, then observes the chosen LiveData and
 * resubmits the list on each update.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem

internal class CategoryMoviesTvShowsFragment :
    BaseFragment2<FragmentCategoryMoviesTvShowsBinding, CategoryViewModel>(R.layout.fragment_category_movies_tv_shows) {

    override fun getHostParent(): Fragment = requireParentFragment() as HostFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null only when arguments is null, because a missing key yields 0. Like null, 0
        // selects the first page.
        val mediaType = arguments?.getInt("MEDIA_TYPE_ARG")

        (binding as FragmentCategoryMoviesTvShowsBinding).mediaType = mediaType

        // Skipping the load when data is already present stops a recreated view from fetching
        // again.
        if (mediaType == 1) {
            if (viewModel.secondPageLiveData.value?.data.isNullOrEmpty()) {
                viewModel.loadSecondPage()
            }
        } else {
            if (viewModel.firstPageLiveData.value?.data.isNullOrEmpty()) {
                viewModel.loadFirstPage()
            }
        }

        if ((binding as FragmentCategoryMoviesTvShowsBinding).list.recycler.adapter == null) {

            (binding as FragmentCategoryMoviesTvShowsBinding).list.recycler.adapter =
                CategoryAdapter(emptyList(), requireParentFragment() as HostFragment)
        }
        (if (mediaType == 1) viewModel.secondPageLiveData else viewModel.firstPageLiveData).observe(viewLifecycleOwner) {
            ((binding as FragmentCategoryMoviesTvShowsBinding).list.recycler.adapter as CategoryAdapter).submitList(it.data.orEmpty().map { video -> video as Any } as List<NewCategoryItem>)
        }
    }

    override val viewModelClass: Class<CategoryViewModel> get() =
        CategoryViewModel::class.java

}
