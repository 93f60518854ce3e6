/*
 * Categories screen that shows categories through an adapter reporting clicks back to this
 * fragment. A click navigates to destination 2102 with the clicked item under "CATEGORY_ITEM_ARG",
 * and a refresh is forwarded to the view model.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem

class CategoriesFragment2 :
    BaseFragment2<FragmentCategoriesBinding, CategoriesViewModel>(R.layout.fragment_categories), CategoryClickListener,
    RefreshListener {


    /**
     * The fragment itself serves as the listener handed to its base class.
     */
    override val listener get() = this

    override val viewModelClass = CategoriesViewModel::class.java

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(true)

        // The adapter receives this fragment, so category clicks arrive in onCategoryClick.
        binding!!.categoriesList.adapter = CategoryAdapter(this)
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { (binding.categoriesList.adapter as CategoryAdapter).submitList(it.data.orEmpty()) }
        if (viewModel.categoriesLiveData.value?.data.isNullOrEmpty()) viewModel.refresh()
    }

    override fun onCategoryClick(item: NewCategoryItem) {
        val navigateTo = bundleOf(
            "CATEGORY_ITEM_ARG" to item
        )
        // Navigates with no options or extras.
        NavHostFragment.findNavController(this)
            .navigate(2102, navigateTo, null, null)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

}
