/*
 * Hosts the main screen: a bottom navigation whose tabs are root fragments, each with a
 * NavHostFragment as its last child, and sends incoming intents to those tabs. Intent extras for a
 * video id, a parcelled VideoModel, a show-more type, the downloads flag and a search action are
 * read in onCreate and onNewIntent. Each becomes a navigate call on a tab's nav controller, and
 * the extra is then removed so it acts once. When the target screen is not attached yet, a chain
 * of attach listeners (activity manager, then the root's child manager, then the nav host's child
 * manager) waits for it and unhooks itself after firing. The activity also listens to EventBus
 * between onStart and onStop to toggle the cast button, slides the service banner away, and passes
 * every key event through TV focus helpers before the default dispatch.
 */
package cc.evderen.cinemana.ui.home_activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import cc.evderen.cinemana.BuildConfig
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.tv.TvBack
import cc.evderen.cinemana.tv.TvFocus
import cc.evderen.cinemana.tv.TvUi
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType
import cc.evderen.downloader.ActivityHomeBinding
import cc.evderen.downloader.ActivityHost
import cc.evderen.downloader.BaseFragment2
import cc.evderen.downloader.BaseMainActivity
import cc.evderen.downloader.BaseMainFragment
import cc.evderen.downloader.BottomNavHost
import cc.evderen.downloader.setContentDescriptionText
import cc.evderen.downloader.DlnaDiscoveryEvent
import cc.evderen.downloader.DownloadsRoot
import cc.evderen.downloader.FilterNavigator
import cc.evderen.downloader.HomeActivityViewModel
import cc.evderen.downloader.BaseMainView
import cc.evderen.downloader.LocaleManager
import cc.evderen.downloader.MessageSink
import cc.evderen.downloader.NavHostRoot
import cc.evderen.downloader.NavOptionsInvoker
import cc.evderen.downloader.SearchFragment
import cc.evderen.downloader.SearchRoot
import cc.evderen.downloader.ServiceBannerEndAction
import cc.evderen.downloader.Strings
import com.onesignal.OSSubscriptionStateChanges
import cc.evderen.downloader.UpdateChecker
import cc.evderen.downloader.UpdateDialogBuilder
import cc.evderen.downloader.UpdateDialogCallback
import cc.evderen.downloader.ViewModelScopes
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.onesignal.OneSignal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Objects

/**
 * Serves as its own navigator, because navigator returns this, and as BottomNavHost and
 * MessageSink, so base-class callbacks such as onNavigationReady, setToolbarTitle and
 * hideServiceDownBanner are handled here.
 */
class HomeActivity :
    BaseMainActivity<ActivityHomeBinding, BaseMainView, HomeActivityViewModel>(R.layout.activity_home),
    BottomNavHost,
    MessageSink {
    override val viewModelClass = HomeActivityViewModel::class.java
    override val navigator: BaseMainView get() = this

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Lazy so the binding is read on first access, after it has been set; reading it before then
     * would throw on the !!.
     */
    private val bottomNavLazy = lazy { binding!!.homeBottomNav }
    private val fragmentContainerLazy = lazy { binding!!.fragmentContainer }

    /**
     * Order matters: super runs first so the binding and the base tab setup exist. The VideoIDArg
     * path is posted so it runs after pending fragment transactions. handleDeepLink runs at once
     * and falls back to attach listeners if the home tab is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Both run for every intent: the first handles a VideoIDArg string, the second a parcelled
        // VideoModel or a show-more type. The first waits for the home tab that BaseMainActivity's
        // posted showTab adds.
        bottomNavigation.post {
            // Forces queued fragment transactions to finish, so supportFragmentManager.fragments
            // already lists the tab roots that openVideoFromIntent scans.
            supportFragmentManager.executePendingTransactions()
            openVideoFromIntent(intent)
        }

        handleDeepLink(intent)


        // Builds the update dialog settings and hands them to UpdateChecker. The negative text is
        // the dismiss label unless BuildConfig.BUILD_TYPE is beta.
        UpdateDialogBuilder(this)
            .setStyle(6)
            .setTitle(getString(R.string.title_available_update))
            .setPositiveText(R.string.txt_update)
            .setNegativeText(
                if (BuildConfig.BUILD_TYPE == "beta")
                    ""
                else getString(R.string.txt_dismiss)
            )
            .setCancelable(false)
            .setUrl("https://updates.app-vendor.example/api/apps/7")
            .setMessage("")
            .setRequestCode(50303)
            .let { builder ->
                UpdateChecker(
                    builder.context,
                    builder.cancelable,
                    builder.style,
                    builder.url,
                    UpdateDialogCallback(builder)
                )
            }

        // Hands this activity to the OneSignal SDK
        OneSignal.addSubscriptionObserver(this)

        // The profile tab is selected from a one-shot layout listener because the bottom
        // navigation may not be laid out yet. The listener removes itself after the first pass so
        // later layouts don't select the tab again.
        if (intent != null && intent.getBooleanExtra("DownloadsKey", false)) {
            binding!!.homeBottomNav.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.homeBottomNav.selectedItemId = R.id.navigation_profile
                    binding!!.homeBottomNav
                        .viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            })
        }
        // Update tab content descriptions for accessibility text
        updateTabContentDescriptions()
        // The banner's action button only hides the banner.
        binding!!.actionButton.setOnClickListener { hideServiceDownBanner() }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so DLNA discovery events reach the cast button
        // only between start and stop.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because it changes views. A null discovery manager is treated like
     * an empty device list: the button is stopped and disabled. One or more devices start and
     * enable it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDLNADiscoveryEvent(event: DlnaDiscoveryEvent) {
        if (event.discoveryManager?.allDevices.isNullOrEmpty()) {
            binding!!.castButton.dlnaCastButton.apply {
                stop()
                isEnabled = false
            }
        } else {
            binding!!.castButton.dlnaCastButton.apply {
                start()
                isEnabled = true
            }
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * On every resume, reloads the session's small picture when the user is logged in and the
     * picture text is not empty.
     */
    override fun onResume() {
        val session = viewModel.session
        if (session.isLoggedIn && !Strings.isEmptyText(session.getSmallPicture()))
            openUri(session.getSmallPicture())
        super.onResume()
    }

    /**
     * Handles an intent delivered to the running activity: both video paths, the downloads flag
     * and a search action. Unlike onCreate, openVideoFromIntent runs directly here rather than
     * from a posted block.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openVideoFromIntent(intent)
        handleDeepLink(intent)
        if (intent != null && intent.getBooleanExtra("DownloadsKey", false)) {
            // Stored as the activity's intent so that openDownloadsTab and setToolbarTitle, which
            // read intent, see the DownloadsKey flag.
            setIntent(intent)
            // When profile is already selected, the downloads screen is opened now. Otherwise only
            // the tab changes and DownloadsKey stays on the intent, where setToolbarTitle checks
            // it against navigation_profile.
            if (binding!!.homeBottomNav.selectedItemId == R.id.navigation_profile) {
                openDownloadsTab()
            } else {
                binding!!.homeBottomNav.selectedItemId = R.id.navigation_profile
            }
        }
        // Check if the current search intent exist
        if (Intent.ACTION_SEARCH == intent?.action) {
            val query = intent!!.getStringExtra("query")
            binding!!.homeBottomNav.selectedItemId = R.id.navigation_search
            // Looks for a SearchFragment already attached under the search root's NavHostFragment.
            // On a hit the query is submitted (true) and the method returns, so no listeners are
            // installed.
            for (root in supportFragmentManager.fragments) {
                if (root is SearchRoot) {
                    val navHost = (root as BaseMainFragment).childFragmentManager.fragments
                        .lastOrNull() as? NavHostFragment ?: continue
                    for (fragment in navHost.childFragmentManager.fragments) {
                        if (fragment is SearchFragment) {
                            fragment.binding!!.searchView.setQuery(query, true)
                            return
                        }
                    }
                }
            }
            // The search tab is not attached yet: wait for its root, then for its nav host
            var rootChildManager: FragmentManager? = null
            // Declared as nullable vars so that each lambda can refer to itself and to the others
            // in order to remove them once they have fired.
            var rootListener: FragmentOnAttachListener? = null
            var navHostListener: FragmentOnAttachListener? = null
            navHostListener = FragmentOnAttachListener { _, navHost ->
                var screenListener: FragmentOnAttachListener? = null
                screenListener = FragmentOnAttachListener { manager, fragment ->
                    if (fragment is SearchFragment) {
                        // Removed first so that later SearchFragment attaches in this nav host
                        // don't submit the query again.
                        screenListener?.let { manager.removeFragmentOnAttachListener(it) }
                        // Attached before its view exists: the query goes in once the screen is shown.
                        fragment.lifecycleScope.launchWhenResumed { fragment._binding?.searchView?.setQuery(query, true) }
                        // Closes the chain: the nav-host listener leaves the root's child manager
                        // and both references are cleared. The root listener has already removed
                        // itself.
                        navHostListener?.let {
                            rootChildManager?.removeFragmentOnAttachListener(it)
                            rootChildManager = null
                            navHostListener = null
                        }
                    }
                }
                (navHost as NavHostFragment).childFragmentManager.addFragmentOnAttachListener(screenListener!!)
            }
            // First step: waits on the activity's manager for a SearchRoot, hooks the nav-host
            // listener onto that root's child manager, then removes itself. Any other attached
            // fragment is ignored and the listener stays.
            rootListener = FragmentOnAttachListener { _, root ->
                if (root is SearchRoot) {
                    val rootFragment = root as BaseMainFragment
                    rootChildManager = rootFragment.childFragmentManager
                    rootFragment.childFragmentManager.addFragmentOnAttachListener(navHostListener!!)
                    rootListener?.let {
                        supportFragmentManager.removeFragmentOnAttachListener(it)
                        rootListener = null
                    }
                }
            }
            supportFragmentManager.addFragmentOnAttachListener(rootListener!!)
        }
    }

    /**
     * Navigates the visible downloads root's nav host to a fixed destination id. If no
     * DownloadsRoot is visible nothing navigates, but DownloadsKey is still cleared, so
     * setToolbarTitle won't call this again for the same intent.
     */
    fun openDownloadsTab() {
        supportFragmentManager.fragments.forEach {
            if (it is DownloadsRoot) {
                val root = it as BaseMainFragment
                if (root.isVisible) {
                    root.childFragmentManager.fragments.lastOrNull()
                        ?.let { f ->
                            if (f is NavHostFragment) {
                                val options = navOptions(NavOptionsInvoker(null, f))
                                f.findNavController()
                                    .navigate(7101, null, options, null)
                            }
                        }
                }
            }
        }
        intent.removeExtra("DownloadsKey")
    }

    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        if (!stateChanges.from.isSubscribed && stateChanges.to.isSubscribed) {
            Objects.requireNonNull(stateChanges.to)
        }
    }

    /**
     * Calls onResume on the first BaseFragment2 in the home root's nav host and refreshes the tab
     * descriptions. If that screen isn't attached yet, the same three-step listener chain used for
     * search does this when it attaches.
     */
    override fun onNavigationReady() {
        for (root in supportFragmentManager.fragments) {
            if (root is NavHostRoot) {
                val navHost = (root as BaseMainFragment).childFragmentManager.fragments
                    .lastOrNull() as? NavHostFragment ?: continue
                for (fragment in navHost.childFragmentManager.fragments) {
                    if (fragment is BaseFragment2<*, *>) {
                        fragment.onResume()
                        updateTabContentDescriptions()
                        return
                    }
                }
            }
        }
        // The home tab is not attached yet: wait for its root, then for its nav host
        var rootChildManager: FragmentManager? = null
        // Same self-removing chain as in onNewIntent: root listener, then nav-host listener, then
        // screen listener, each unhooked once it has found its fragment type.
        var rootListener: FragmentOnAttachListener? = null
        var navHostListener: FragmentOnAttachListener? = null
        navHostListener = FragmentOnAttachListener { _, navHost ->
            var screenListener: FragmentOnAttachListener? = null
            screenListener = FragmentOnAttachListener { manager, fragment ->
                if (fragment is BaseFragment2<*, *>) {
                    screenListener?.let { manager.removeFragmentOnAttachListener(it) }
                    fragment.onResume()
                    updateTabContentDescriptions()
                    navHostListener?.let {
                        rootChildManager?.removeFragmentOnAttachListener(it)
                        rootChildManager = null
                        navHostListener = null
                    }
                }
            }
            (navHost as NavHostFragment).childFragmentManager.addFragmentOnAttachListener(screenListener!!)
        }
        rootListener = FragmentOnAttachListener { _, root ->
            if (root is NavHostRoot) {
                val rootFragment = root as BaseMainFragment
                rootChildManager = rootFragment.childFragmentManager
                rootFragment.childFragmentManager.addFragmentOnAttachListener(navHostListener!!)
                rootListener?.let {
                    supportFragmentManager.removeFragmentOnAttachListener(it)
                    rootListener = null
                }
            }
        }
        supportFragmentManager.addFragmentOnAttachListener(rootListener!!)
    }

    /**
     * Language code of the locale that LocaleManager derives from the resources.
     */
    override fun getLocaleLanguage(): String = LocaleManager.getLocale(resources).language

    /**
     * Animates only while the banner is visible. The text is cleared, then the banner slides up by
     * its own height over 300 ms, for example by -120 px for a 120 px banner, and then
     * ServiceBannerEndAction runs with this activity.
     */
    override fun hideServiceDownBanner() {
        if (binding!!.serviceDownBanner.visibility == View.VISIBLE) {
            binding!!.serviceDownText.text = ""
            binding!!.serviceDownBanner.animate()
                .translationY(-binding!!.serviceDownBanner.height.toFloat())
                .setDuration(300L)
                .withEndAction(ServiceBannerEndAction(this))
                .start()
        }
    }

    /**
     * Handle the deep-link data and open the target video if exists
     */
    fun openVideoFromIntent(intent: Intent?) {
        // Turns a VideoIDArg string into a VideoModel built from the id alone and navigates to
        // video details. Every visible BaseMainFragment whose last child is a NavHostFragment
        // receives the navigation.
        intent
            ?.let { source ->
                source.getStringExtra("VideoIDArg")
                    ?.let { id ->
                        val model = VideoModel(id)
                        val args = bundleOf("VideoModelArg" to model)
                        // Never added to a layout. It only carries model.nb as the transition name
                        // in the shared-element extras.
                        val mShareTransitionName = SimpleDraweeView(this)
                        val extras: FragmentNavigator.Extras =
                            mShareTransitionName
                                .apply { transitionName = model.nb }
                                .let { v -> FragmentNavigatorExtras(v to model.nb) }
                        val videoOptions = navOptions { anim(VideoDetailsByIdAnimations) }

                        supportFragmentManager
                            .fragments
                            .forEach { fragment ->
                                (fragment as? BaseMainFragment)?.let {
                                    if (it.isVisible) {
                                        it.childFragmentManager
                                            .fragments
                                            .lastOrNull()
                                            ?.let { navHost ->
                                                if (navHost is NavHostFragment) {
                                                    val options = navOptions(NavOptionsInvoker(videoOptions, navHost))
                                                    navHost.findNavController().navigate(
                                                        R.id.videoDetailsFragment,
                                                        args,
                                                        options,
                                                        extras
                                                    )
                                                }
                                            }
                                    }
                                }
                            }
                        // Removed after navigating, so calling this again with the same intent
                        // does nothing.
                        source.removeExtra("VideoIDArg")
                    }
            }
    }

    /**
     * Opens the video or the show-more page passed in the intent
     */
    fun handleDeepLink(intent: Intent?) {
        // A VideoModelArg extra takes priority. When it is present, this call returns without
        // reading ShowMoreDataType.
        if (intent == null) return
        val data = intent.getParcelableExtra<VideoModel>("VideoModelArg")
        if (data != null) {
            val args = bundleOf("VideoModelArg" to data)
            val mShareTransitionName = SimpleDraweeView(this@HomeActivity)
            val extras: FragmentNavigator.Extras =
                mShareTransitionName
                    .apply { transitionName = data.nb }
                    .let { v -> FragmentNavigatorExtras(v to data.nb) }
            val videoOptions = navOptions { anim(VideoDetailsAnimations) }

            supportFragmentManager
                .fragments
                .forEach { rootOrUnsupported ->
                    (rootOrUnsupported as? BaseMainFragment)?.also { root ->
                        if (root.isVisible) {
                            root.childFragmentManager
                                .fragments
                                .lastOrNull()
                                ?.let { navHostFragment ->
                                    if (navHostFragment is NavHostFragment) {
                                        val options = navOptions(NavOptionsInvoker(videoOptions, navHostFragment))
                                        navHostFragment.findNavController().navigate(
                                            R.id.videoDetailsFragment,
                                            args,
                                            options,
                                            extras
                                        )
                                    }
                                }
                        }
                    }
                }
            // Cleared so the same intent does not open the details screen a second time.
            intent.removeExtra("VideoModelArg")
            return
        }

        // Removed before navigating, so the show-more page opens once even when the listener chain
        // fires later.
        val dataType = intent.getParcelableExtra<ShowMorePageDataType>("ShowMoreDataType") ?: return
        intent.removeExtra("ShowMoreDataType")
        // Fast path: opens the show-more page from the first BaseFragment2 found in the home
        // root's nav host and returns, so no listeners are installed.
        for (root in supportFragmentManager.fragments) {
            if (root is NavHostRoot) {
                val navHost = (root as BaseMainFragment).childFragmentManager.fragments
                    .lastOrNull() as? NavHostFragment ?: continue
                for (showMore in navHost.childFragmentManager.fragments) {
                    if (showMore is BaseFragment2<*, *>) {
                        FilterNavigator.openShowMore(ViewModelScopes.navController(showMore), dataType)
                        return
                    }
                }
            }
        }
        // The home tab is not attached yet: wait for its root, then for its nav host
        var rootChildManager: FragmentManager? = null
        var rootListener: FragmentOnAttachListener? = null
        var navHostListener: FragmentOnAttachListener? = null
        navHostListener = FragmentOnAttachListener { _, navHost ->
            var screenListener: FragmentOnAttachListener? = null
            // Fires on the first BaseFragment2 attached to the nav host, removes itself, then
            // opens the show-more page with that fragment's nav controller.
            screenListener = FragmentOnAttachListener { manager, fragment ->
                if (fragment is BaseFragment2<*, *>) {
                    screenListener?.let { manager.removeFragmentOnAttachListener(it) }
                    FilterNavigator.openShowMore(fragment.findNavController(), dataType)
                    navHostListener?.let {
                        rootChildManager?.removeFragmentOnAttachListener(it)
                        rootChildManager = null
                        navHostListener = null
                    }
                }
            }
            (navHost as NavHostFragment).childFragmentManager.addFragmentOnAttachListener(screenListener!!)
        }
        rootListener = FragmentOnAttachListener { _, root ->
            if (root is NavHostRoot) {
                val rootFragment = root as BaseMainFragment
                rootChildManager = rootFragment.childFragmentManager
                rootFragment.childFragmentManager.addFragmentOnAttachListener(navHostListener!!)
                rootListener?.let {
                    supportFragmentManager.removeFragmentOnAttachListener(it)
                    rootListener = null
                }
            }
        }
        supportFragmentManager.addFragmentOnAttachListener(rootListener!!)
    }

    override val bottomNavigation: BottomNavigationView
        get() = bottomNavLazy.value

    /**
     * Re-applies the content descriptions of the bottom navigation items
     */
    override fun updateTabContentDescriptions() {
        // Tab item views are the children of the bottom navigation's first child. If that child is
        // not a ViewGroup, nothing happens.
        binding!!.homeBottomNav
            .getChildAt(0)
            .let { it as? ViewGroup }
            ?.children
            ?.forEach { view ->
                if (view.contentDescription.isNullOrEmpty() ||
                    view.contentDescription !is SpannableStringBuilder
                ) {
                    view.setContentDescriptionText(
                        view.contentDescription
                    )
                }
            }
    }

    /**
     * The argument is compared with the profile menu item id. When it matches and DownloadsKey is
     * still on the intent, the downloads screen opens, and openDownloadsTab clears the flag.
     */
    override fun setToolbarTitle(toolbarTextId: Int) {
        updateTabContentDescriptions()

        if (intent.getBooleanExtra("DownloadsKey", false) &&
            toolbarTextId == R.id.navigation_profile
        ) {
            openDownloadsTab()
        }
    }

    override val fragmentContainer get() = fragmentContainerLazy.value

    override fun recreateActivity() {
        recreate()
    }

    override fun onDismissed() {}

    override fun host(): ActivityHost = this

    /**
     * Every key event first goes through five helper calls that always run, including installZoom.
     * Then the focus handlers are tried in order, and the first one that returns true consumes the
     * event. For example, if edgeGuard returns true, then rowNav, preScroll, homeBack and the
     * default dispatch never see the event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        TvFocus.onKey(event)
        TvBack.onKey(this, event)
        TvUi.installZoom(this)
        TvUi.textKey(this, event)
        TvFocus.syncTabs(this)
        if (TvFocus.enterContainer(this, event) ||
            TvFocus.edgeGuard(this, event) ||
            TvFocus.rowNav(this, event) ||
            TvFocus.preScroll(this, event) ||
            TvFocus.homeBack(this, event)
        ) return true

        // Reached only when no TV handler consumed the event.
        return super.dispatchKeyEvent(event)
    }
}
