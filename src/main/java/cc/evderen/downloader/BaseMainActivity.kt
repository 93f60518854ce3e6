/*
 * Base activity for a bottom-navigation screen whose tabs are fragments kept in one container and
 * swapped by hiding and showing them. showTab makes the chosen fragment the primary navigation
 * fragment. Back presses go first to that fragment, then to its nested navigation controllers,
 * then to the view model's back stack of tab ids. onCreate clears existing fragments, wires the
 * listeners, picks the starting tab and swaps the first navigation item's icon for a profile image
 * view.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import cc.evderen.cinemana.R
import java.util.Stack

abstract class BaseMainActivity<T : ViewDataBinding, N : BaseMainView, VM : BaseMainViewModel<N>>(
    @LayoutRes contentLayoutId: Int,
) : BaseActivity<T, N, VM>(contentLayoutId), BaseMainView {
    companion object { @JvmField val NO_TAB = 0 }
    /**
     * Delegates to the view model's stack, so popping here changes the tab history there; onCreate
     * reads its size to decide which tab to restore.
     */
    val backStack: Stack<Int> by lazy { viewModel.backStack }
    abstract val bottomNavigation: BottomNavigationView
    override fun onNavigationReady() = Unit
    override fun openUri(uri: String) { bottomNavigation.setProfileImage(uri) }

    abstract fun setToolbarTitle(id: Int)
    abstract val fragmentContainer: FragmentContainerView
    /**
     * Tabs are looked up by their id used as a tag, so each one is added once and then re-shown
     * rather than rebuilt; only a fragment not yet found is added, and unknown ids fall back to
     * home.
     */
    fun showTab(itemId: Int) {
        with(supportFragmentManager.beginTransaction()) {
            supportFragmentManager.primaryNavigationFragment?.let { hide(it) }
            val fragment = supportFragmentManager.findFragmentByTag(itemId.toString()) ?: when (itemId) {
                R.id.navigation_home -> homeFragment
                R.id.navigation_profile -> profileFragment
                R.id.navigation_search -> searchFragment
                R.id.navigation_categories -> categoriesFragment

                else -> homeFragment
            }.also { fragment -> add(fragmentContainer.id, fragment, itemId.toString()) }

            show(fragment)
            setPrimaryNavigationFragment(fragment)

            // Expands the tab's app bar, found by a tag string, but only when the fragment already
            // has a view.
            fragment.view?.findViewWithTag<AppBarLayout>(getString(R.string.main_app_bar_layout_tag))?.let {
                it.setExpanded(true, true)
            }


            commit()
        }
    }
    /**
     * With no primary fragment, or an added one, the selected tab is shown again first. If the
     * primary fragment is missing or not added, navigation goes up in the nested controller two
     * child levels down, then in the primary fragment's controller. Otherwise the fragment handles
     * back first; if it declines, the stack is popped and the previous tab selected.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.primaryNavigationFragment as? BaseMainFragment
        if (fragment?.isAdded != false) showTab(bottomNavigation.selectedItemId)
        if (fragment?.isAdded != true) {
            val parentFragment =
                supportFragmentManager.primaryNavigationFragment as? BaseMainFragment
            val currentFragment = parentFragment
                ?.childFragmentManager?.fragments?.lastOrNull()
                ?.childFragmentManager?.fragments?.lastOrNull()
            // Falls back to the default handling only when no navigation controller was reached
            if (currentFragment?.findNavController()?.navigateUp() == null &&
                (supportFragmentManager.primaryNavigationFragment as? BaseMainFragment)
                    ?.findNavController()?.navigateUp() == null
            ) super.onBackPressed()
        } else {
            if (!fragment.handleBackPressed()) {
                if (viewModel.backStack.size > 1) {
                    viewModel.backStack.pop()
                    bottomNavigation.selectedItemId = viewModel.backStack.peek()
                } else super.onBackPressed()
            }
        }
    }
    private val homeFragment by lazy(::HomeFragment)
    private val searchFragment by lazy(::SearchMainFragment)
    private val categoriesFragment by lazy(::CategoriesFragment)
    private val profileFragment by lazy(::ProfileFragment)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes every fragment the manager already holds, so tabs are built again through
        // showTab.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onDetach()
            supportFragmentManager.commit {
                hide(fragment)
                detach(fragment)
                remove(fragment)
            }
        }
        supportFragmentManager.fragments.clear()
        bottomNavigation.selectedItemId = R.id.navigation_home
        bottomNavigation.requestLayout()
        bottomNavigation.setOnNavigationItemSelectedListener(NavigationItemListener(this, 0))
        // More than one stored entry restores the top tab; otherwise home is shown after the view
        // is laid out.
        if (backStack.isNotEmpty() && backStack.size != 1) {
            bottomNavigation.selectedItemId = backStack.peek()
            bottomNavigation.menu.findItem(backStack.peek()).isChecked = true
        } else {
            bottomNavigation.selectedItemId = R.id.navigation_home
            bottomNavigation.post { showTab(bottomNavigation.selectedItemId) }
        }
        bottomNavigation.setOnNavigationItemReselectedListener(
            NavigationItemListener(
                this,
                1
            )
        )
        // Copying the icon's layout params puts the drawee view in its place; adding at index 0
        // shifts the icon to index 1, which is then removed.
        val navigationItem = bottomNavigation.navigationItemView.getChildAt(0) as AppCompatImageView
        val userImageView = (layoutInflater.inflate(
            R.layout.item_navigation_user,
            bottomNavigation,
            false
        ) as SimpleDraweeView)
            .apply {
                layoutParams = navigationItem.layoutParams
            }
        bottomNavigation.navigationItemView.let {
            it.addView(userImageView, 0)
            it.removeViewAt(1)
        }
        bottomNavigation.setProfileImage("")
    }
    override fun recreate() {
        fragmentContainer.removeAllViews()
        super.recreate()
    }
    /**
     * Takes effect only when the first child is the drawee view installed in onCreate.
     */
    fun tintNavIcon(tint: Boolean) {
        val colorResParam = if (tint) R.color.primaryTextColor else R.color.secondaryTextColor
        bottomNavigation.navigationItemView.run {
            ((getChildAt(0) as ImageView) as? SimpleDraweeView)?.drawable
                ?.setTint(getColorCompat(colorResParam))
        }
    }
}
