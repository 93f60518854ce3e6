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
    private val binding: FragmentCategoryDetailsBinding get() = _binding!! as FragmentCategoryDetailsBinding
    override val viewModelClass: Class<CategoryDetailsViewModel> get() = CategoryDetailsViewModel::class.java

    override fun selectDetailsTab() {
        binding.viewPager.currentItem = 1
    }

    /**
     * Any filter change restarts both lists at page zero and clears both loading flags, so neither
     * list stays marked as loading from the previous filter.
     */
    override fun <T> onFilterSelected(option: T, position: Int) {
        viewModel.pageOne = 0
        viewModel.pageTwo = 0
        viewModel.isLoadingOne = false
        viewModel.isLoadingTwo = false
        when (option) {
            is SortingName -> {
                viewModel.apply {
                    sortNameIndex = position
                    sortName = option
                    // sortParam is the sort name value followed by the direction value; both sort
                    // branches rebuild it, so changing one half keeps the other.
                    sortParam = sortName.value + sortAscDesc.value
                    resetSort()
                    loadPageOne()
                    loadPageTwo()
                }
            }

            is SortingAscendingDescending -> {
                viewModel.apply {
                    sortAscIndex = position
                    sortAscDesc = option
                    sortParam = sortName.value + sortAscDesc.value
                    resetSort()
                    loadPageOne()
                    loadPageTwo()
                }
            }

            is NewCategoryItem.NewLanguageItem -> {
                viewModel.apply {
                    langIndex = position
                    langNb = option.langNb
                    loadPageOne()
                    loadPageTwo()
                }
            }
        }
    }

    override fun openVideoDetails(videoModel: VideoModel, view: View?) {
        view?.findViewWithTag<SimpleDraweeView>("VideoThumb")?.let {
            findNavController().navigateToVideoDetails(it, videoModel)
        }
    }


    /**
     * Page 1 advances the first list and every other value advances the second; the counter is
     * raised before loading, so the load asks for the next page.
     */
    override fun onPageChanged(page: Int) {
        if (page == 1) {
            viewModel.pageOne++
            viewModel.loadPageOne()
        } else {
            viewModel.pageTwo++
            viewModel.loadPageTwo()
        }
    }

    /**
     * Refresh reloads only the list of the selected tab and leaves its page counter as it is.
     */
    override fun onRefresh() {
        if (isFirstPage(viewModel.selectedPagerIndex)) {
            viewModel.loadPageOne()
        } else {
            viewModel.loadPageTwo()
        }
    }

    /**
     * Spinners are closed while the binding still exists; category is cleared so the next
     * onViewCreated reads it again from the arguments.
     */
    override fun onDestroyView() {
        binding.apply {
            sortSpinner.f()
            ascSpinner.f()
            languageSpinner.f()
        }
        viewModel.category = null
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
            // With no "CATEGORY_ITEM_ARG" argument, category is null and the title falls back to
            // an empty string.
            category = arguments?.getParcelable("CATEGORY_ITEM_ARG")
            val lang = LocaleHelper.currentLocale(requireContext().resources).language
            // Only the "en" locale uses enTitle; every other language shows arTitle.
            title = if (lang == "en") category?.enTitle ?: "" else category?.arTitle ?: ""
            binding.categoryToolbar.title = title
            category?.langArray?.forEach {
                val lang = LocaleHelper.currentLocale(requireContext().resources).language
                it.title = if (lang == "en") it.langEnTitle else it.langArTitle
            }
            // The language list is seeded only when videos is empty, so data kept in the view
            // model survives view recreation.
            if (videos.value.isNullOrEmpty()) videos.value = category?.langArray
            if (!langNb.isBlank()) {
                langNb = category?.langArray?.firstOrNull()?.langNb ?: "7"
            }
            loadInitial()
        }
        binding.apply {
            // Touching outside a spinner closes it with the same call used in onDestroyView.
            sortSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.sortSpinner.f() }
            languageSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.languageSpinner.f() }
            ascSpinner.setOnSpinnerOutsideTouchListener { _, _ -> binding.ascSpinner.f() }
        }
    }


    override suspend fun string(stringRes: Int): String {
        // Suspends until the lifecycle is at least CREATED, so the string is not read before then.
        return lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) { requireContext().getString(stringRes) }
    }

    override fun getCallbacks(): MessageSink = this
}
