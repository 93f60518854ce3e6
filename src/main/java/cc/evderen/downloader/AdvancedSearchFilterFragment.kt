/*
 * Shows a bottom-sheet filter for search (year range, type, rating and text) that edits the view
 * model of the search screen it is opened from. Widgets are filled and reset here, and nothing is
 * written back while the sheet is open. On dismiss, the widget values are compared with the view
 * model's values. Only when something differs are they copied in, the active-filter count
 * recomputed and a new search started.
 */
package cc.evderen.downloader

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ViewVisibility.fitBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog

class AdvancedSearchFilterFragment :
    BaseFragment<DialogAdvancedSearchFilterBinding, SearchNavigator, AdvancedSearchFilterViewModel>(R.layout.dialog_advanced_search_filter),
    MessageSink,
    FilterNavigator, SearchNavigator {

    override fun getBindingHandler(): SearchNavigator = this

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The sheet edits the filters of the search screen it is opened from: that screen's view model.
        parentFragmentManager.fragments.firstNotNullOfOrNull { (it as? SearchFragment)?.viewModel() }?.let { safeViewModel = it }
    }

    override val viewModelClass: Class<AdvancedSearchFilterViewModel> = AdvancedSearchFilterViewModel::class.java

    fun getViewModel(): AdvancedSearchFilterViewModel = safeViewModel

    override fun getLanguage() = getLanguage2()

    override fun navigateBack() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun showMessage(i: Int) {
        super<MessageSink>.showMessage(i)
    }

    override fun onSearchResults(list: List<VideoModel>, text: String) {
    }

    override fun getLanguage2(): String {
        return LocaleManager.getLocale(resources).language
    }

    /**
     * Loads categories only while none are held yet, and searches only for a query with at least
     * one non-space character. An empty or blank query triggers no search.
     */
    override fun refreshIfNeeded() {
        getViewModel().apply {
            if (categories.value?.data == null)
                loadCategories()

            if (query.value?.isNotBlank() == true) {
                search()
            }
        }

    }

    /**
     * The year pickers hold indexes into the years list, not years. With five years listed, "from"
     * goes to index 0 and "to" to index 4. With no years list, both go to 0. The type is reset
     * only when its adapter has items.
     */
    override fun resetFilters() {
        binding!!.apply {
            fromYearPicker.value = 0
            toYearPicker.value = getViewModel().years.value?.lastIndex ?: 0
            if (typePicker.getSpinnerAdapter<Any>().getItemCount() != 0) {
                typePicker.selectItemByIndex(0)
            }
            filterRatingSlider.value = 0F
            textInputEditText.setText("")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            arrayOf<View>(textInputEditText).cancelDrag()

            (this@AdvancedSearchFilterFragment.dialog as? BottomSheetDialog)?.fitBottomSheet(
                filterRootLinearLayout
            )
            filterRatingSlider.setLabelFormatter { value -> value.toInt().toString() }

            typePicker.setOnSpinnerOutsideTouchListener { _, _ -> binding!!.typePicker.dismiss() }
        }
        view.findViewById<View>(R.id.filter_reset_button).setOnClickListener { resetFilters() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Any single differing field makes the sheet write all five values back, so the view model
     * always ends up matching the widgets as a whole.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val isFinished = getViewModel().let {
            binding!!.run {
                var isFinished =
                    it.years.value?.get(fromYearPicker.value) != it.fromYear.value ||
                    it.years.value?.get(toYearPicker.value) != it.toYear.value ||
                    typePicker.selectedIndex != it.selectedType.value ||
                    filterRatingSlider.value.toInt() != it.rating.value ||
                    textInputEditText.text.toString() != it.searchText.value
                if (isFinished) {
                    it.fromYear.value = it.years.value?.get(fromYearPicker.value)
                    it.toYear.value = it.years.value?.get(toYearPicker.value)
                    it.selectedType.value = binding!!.typePicker.selectedIndex
                    it.rating.value = filterRatingSlider.value.toInt()
                    it.searchText.value = textInputEditText.text.toString()


                    // Each filter group adds at most one, so the count is between 0 and 4. For
                    // example, type index 2, years "1900" to maxYear, rating 0 and text "abc" give
                    // 1 + 0 + 0 + 1 = 2. Text made only of spaces adds nothing.
                    it.activeFilterCount.value = (if (it.selectedType.value != 0) 1 else 0) +
                            (if (it.fromYear.value != "1900" || it.toYear.value != it.maxYear.toString()) 1 else 0) +
                            (if (it.rating.value != 0) 1 else 0) +
                            (if ((it.searchText.value?.isNotEmpty() == true &&
                                        it.searchText.value?.isNotBlank() == true)
                            ) 1 else 0)
                }

                isFinished
            }
        }

        // The search runs only after the values are stored, so it sees the new filters. Closing
        // the sheet without changes starts no search.
        if (isFinished) {
            getViewModel().search()
        }
        super.onDismiss(dialog)
    }
}
