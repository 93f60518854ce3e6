/*
 * Shows a category's videos across two pager pages and drives the view model from sort, order and
 * language pickers, page events and refresh. onViewCreated seeds titles, languages and the search
 * key from the category argument and loads both pages. Filter changes zero the paging counters
 * before reloading, while page events bump one page's counter and load only that page.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import cc.evderen.cinemana.ui.categories_fragment.SortingAscendingDescending
import cc.evderen.cinemana.ui.categories_fragment.SortingName
import com.facebook.drawee.view.SimpleDraweeView

class CategoryDetailsFragment : BaseFragment2<FragmentCategoryDetailsBinding, CategoryDetailsViewModel>(R.layout.fragment_category_details),
    CategoryDetailsListener,
    VideoActionHandler {
    override val viewModelClass: Class<CategoryDetailsViewModel> get() = CategoryDetailsViewModel::class.java

    override fun selectDetailsTab() {
        binding.viewPager.currentItem = 1
    }

    override fun <T> onFilterSelected(option: T, position: Int) {
        // Every option, including a language change, zeroes both page counters and clears both
        // page flags before anything reloads, so the next loads start from page zero.
        viewModel.nextPage = 0
        viewModel.nextPage1 = 0
        viewModel.nextPageFirstPage = false
        viewModel.nextPageSecondPage = false
        when (option) {
            is SortingName -> {
                viewModel.apply {
                    sortingNamePosition = position
                    sortingName = option
                    // sortingValue is the sort name value followed by the direction value; both sort
                    // branches rebuild it, so changing one half keeps the other.
                    sortingValue = sortingName.value + sortingAscending.value
                    resetPaging()
                    loadFirstPage()
                    loadSecondPage()
                }
            }

            is SortingAscendingDescending -> {
                viewModel.apply {
                    sortingOrderPosition = position
                    sortingAscending = option
                    sortingValue = sortingName.value + sortingAscending.value
                    resetPaging()
                    loadFirstPage()
                    loadSecondPage()
                }
            }

            is NewCategoryItem.NewLanguageItem -> {
                // A language choice swaps the search key to that language's number; unlike the
                // sort branches, it does not call resetPaging.
                viewModel.apply {
                    languagePosition = position
                    searchKey = option.langNb
                    loadFirstPage()
                    loadSecondPage()
                }
            }
        }
    }

    override fun onVideoAction(videoModel: VideoModel, view: View?) {
        // Navigation only happens when the view, or a child of it, carries the "VideoThumb" tag;
        // otherwise the tap is ignored.
        view?.findViewWithTag<SimpleDraweeView>("VideoThumb")?.let {
            findNavController().navigateToDetails(it, videoModel)
        }
    }


    /**
     * Page 1 advances nextPage and reloads the first page; any other number advances nextPage1 and
     * reloads the second page, so two page-1 events take nextPage from 0 to 2.
     */
    override fun onPageChanged(page: Int) {
        if (page == 1) {
            viewModel.nextPage++
            viewModel.loadFirstPage()
        } else {
            viewModel.nextPage1++
            viewModel.loadSecondPage()
        }
    }

    override fun onRefresh() {
        // Refresh reloads only the page matching the selected pager index, without touching the
        // paging counters.
        if (isFirstPage(viewModel.selectedPagerIndex)) {
            viewModel.loadFirstPage()
        } else {
            viewModel.loadSecondPage()
        }
    }

    override fun onDestroyView() {
        // Dismisses the spinner popups while the binding is still in use, before the base class
        // tears the view down.
        binding.apply {
            sortSpinner.dismiss()
            ascSpinner.dismiss()
            languageSpinner.dismiss()
        }
        viewModel.categoryItem = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewPagerSwipeListeners(false, null)
        binding.categoryToolbar.setupWithNavController(findNavController())
        viewModel.apply {
            // If the argument is missing, both titles become empty and the search key falls back
            // to the literal default.
            categoryItem = arguments?.getParcelable("CATEGORY_ITEM_ARG")
            val lang = LocaleManager.getLocale(requireContext().resources).language
            title = if (lang == "en") categoryItem?.enTitle ?: "" else categoryItem?.arTitle ?: ""
            binding.categoryToolbar.title = title
            categoryItem?.langArray?.forEach {
                val lang = LocaleManager.getLocale(requireContext().resources).language
                it.title = if (lang == "en") it.langEnTitle else it.langArTitle
            }
            // The language list is only seeded when empty, so a list already held by the view
            // model survives view recreation.
            if (languageLiveData.value.isNullOrEmpty()) languageLiveData.value = categoryItem?.langArray
            // A search key chosen earlier is kept; only a blank key takes the first language.
            if (searchKey.isBlank()) {
                searchKey = categoryItem?.langArray?.firstOrNull()?.langNb ?: "7"
            }
            loadFirstPage()
            loadSecondPage()
            loadBothPages()
        }
        binding.apply {
            sortSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.sortSpinner.dismiss() }
            languageSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.languageSpinner.dismiss() }
            ascSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.ascSpinner.dismiss() }
        }
    }


    /**
     * Suspends until the lifecycle is at least CREATED, then reads the string resource through the
     * fragment's context.
     */
    override suspend fun string(stringRes: Int): String {
        return lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) { requireContext().getString(stringRes) }
    }

    override fun getCallbacks(): MessageSink = this
}
