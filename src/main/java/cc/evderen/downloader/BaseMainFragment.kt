/*
 * Base fragment that inflates a subclass-chosen layout holding a nested NavHostFragment and a
 * toolbar, and ties the two together. onAttach injects dependencies, onCreateView inflates
 * getLayoutResId, and onViewCreated finds the nav host by getNavHostId, binds the toolbar to its
 * NavController and starts the navigation debugger once the fragment is started. handleBackPressed
 * first offers a back press to the nav host's first child fragment and otherwise navigates up.
 */
package cc.evderen.downloader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import cc.evderen.cinemana.R
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject

abstract class BaseMainFragment : Fragment() {

    @Inject
    lateinit var navigationDebugger: NavigationDebugger

    @IdRes
    abstract fun getNavHostId(): Int

    // top-level destinations of the toolbar
    @JvmField
    val destinationIds = setOf(1101, 2101, 3101, 4101)

    /**
     * The null argument means no drawer or other openable layout is attached, and FalseSupplier is
     * the navigate-up fallback, which returns false.
     */
    private val appBarConfiguration = AppBarConfiguration(
        HashSet<Int>().apply { addAll(destinationIds) }, null, FalseSupplier
    )

    @JvmField
    var appBarLayout: AppBarLayout? = null
    @JvmField
    var navHostFragment: NavHostFragment? = null
    /**
     * Resolved from resources on first read, so it must not be read before the fragment is
     * attached to a context.
     */
    val toolbarTag: String by lazy { this.getString(R.string.main_app_bar_layout_tag) }

    @LayoutRes
    abstract fun getLayoutResId(): Int


    fun handleBackPressed(): Boolean {
        // Takes the child at index DEFAULT_VALUE (0); this is null when there is no nav host or it
        // has no children, and then the delegate check is skipped.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.getOrNull(DEFAULT_VALUE)
        val delegate = currentFragment as? BackPressAwareFragment
        if (delegate != null && delegate.handleBackPressed()) {
            return true
        }

        // Returns false when the fragment has no activity; otherwise returns whether the
        // controller could go up a level.
        return Navigation.findNavController(activity ?: return false, getNavHostId()).navigateUp()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that navigationDebugger, a lateinit read in
        // onViewCreated, is set before any later callback.
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarLayout = view.findViewById(R.id.main_app_bar)

        // If the fragment at getNavHostId is not a NavHostFragment, navHostFragment stays null and
        // neither the toolbar nor the debugger is wired.
        navHostFragment = (childFragmentManager.findFragmentById(getNavHostId()) as? NavHostFragment)?.also {
            view.findViewById<Toolbar>(R.id.main_nav_toolbar)?.also { toolbar ->

                NavigationUI.setupWithNavController(
                    toolbar, it.navController, this.appBarConfiguration
                )

                // Set after setupWithNavController so it replaces the click listener that call
                // installs.
                toolbar.setNavigationOnClickListener(NavigateUpClickListener(this));
                it.navController.addOnDestinationChangedListener(ToolbarDestinationListener(this, view, toolbar))
            }
        }

        navHostFragment?.navController?.also { controller ->
            val debugger = navigationDebugger
            // launchWhenStarted suspends the block while the fragment's lifecycle is below STARTED
            // and cancels it on destruction.
            lifecycleScope.launchWhenStarted {
                debugger.observe(controller)
            }
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }


}
