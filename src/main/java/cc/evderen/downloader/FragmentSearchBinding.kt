/*
 * Binds the search screen layout to a filter navigator and a search view model, and recomputes
 * which views show. Both constructors first collect the layout's views into an 11-slot array,
 * including the nested no-results binding. setVariable, onFieldChange and invalidateAll OR bits
 * into mDirtyFlags under a lock. executeBindings then takes a snapshot of those bits and clears
 * them, observes up to five LiveData sources, derives visibilities, and writes only the views
 * whose dependency bits are set. Clicks on the settings button pass through an IndexedClickListener to
 * onItemClick, which calls the navigator.
 */
package cc.evderen.downloader

import android.app.SearchManager
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Each index in os is a slot filled by mapBindings, and the base class receives the views in its
 * own order. The 5 matches the five local observer ids (0–4) that onFieldChange handles.
 */
open class FragmentSearchBinding private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>,
) : FragmentSearchBindingBase(
    component, view, 5,
    os[10] as AppCompatImageView, os[3] as MaterialButton, os[9] as AppBarLayout,
    os[7] as WideVerticalVideosView, os[0] as CoordinatorLayout, os[1] as SearchView,
    os[5] as ViewPager2, os[2] as TabLayout,
), IndexedClickListener.OnItemClickListener {

    /**
     * mapBindings fills the 11-slot array, using sIncludes for the nested layout and sViewsWithIds
     * for views that have ids but no expressions.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds))

    /**
     * Cached listener that is reused across rebinds, so a navigator change only replaces its
     * navigator field.
     */
    @JvmField
    var mLambda: ShareCallback? = null

    // Bit flags of the bindings that still have to be evaluated
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Nested binding from slot 8. Lifecycle owner, invalidation and pending-binding checks are
     * forwarded to it below.
     */
    @JvmField
    val includeNoSearchResults: NoSearchResultsLayoutBinding

    @JvmField
    val hintText: TextView

    @JvmField
    val resultsContainer: NestedScrollView

    /**
     * Created with source index 1, and onItemClick ignores the index.
     */
    @JvmField
    val clickCallback2: View.OnClickListener

    /**
     * Binding tags on the mapped views are cleared, and the root's dataBinding tag points back to
     * this object. invalidateAll comes last so the first executeBindings does the full setup.
     */
    init {
        this.includeNoSearchResults = os[8] as NoSearchResultsLayoutBinding
        setContainedBinding(this.includeNoSearchResults)
        this.hintText = os[4] as TextView
        this.hintText.setTag(null)
        this.resultsContainer = os[6] as NestedScrollView
        this.resultsContainer.setTag(null)
        this.settingsButton.setTag(null)
        this.resultsRecycler.setTag(null)
        this.rootView.setTag(null)
        this.searchView.setTag(null)
        this.pagerView.setTag(null)
        this.tabsView.setTag(null)
        view.setTag(R.id.dataBinding, this as Any)
        this.clickCallback2 = IndexedClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Forwarded so that the nested layout's LiveData observes the same owner as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includeNoSearchResults.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Id 16 stores the navigator and marks 0x20; id 38 stores the view model and marks 0x40. Any
     * other id returns false, meaning the variable isn't used by this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            16 -> {
                mFilterNavigator = variable as FilterNavigator?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                notifyPropertyChanged(16)
                requestRebind()
                return true
            }
            38 -> {
                mViewModel = variable as AdvancedSearchFilterViewModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                notifyPropertyChanged(38)
                requestRebind()
                return true
            }
            else -> return false
        }
    }

    /**
     * Does nothing while no navigator is set.
     */
    final override fun onItemClick(sourceIndex: Int, view: View?) {
        mFilterNavigator?.navigateToFilters()
    }

    /**
     * Flags are copied and zeroed under the lock, so changes that arrive during evaluation are
     * kept for the next pass. Derived flags such as 0x2000 are ORed into the local copy only.
     */
    public override fun executeBindings() {
        val emptyStatus = Resource.Status.EMPTY
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val navigator = mFilterNavigator
        val viewModel = mViewModel

        val queryListener: ShareCallback?
        if ((dirtyFlags and 0xa0L) != 0L && navigator != null) {
            var listener = mLambda
            if (listener == null) {
                listener = ShareCallback()
                mLambda = listener
            }
            listener.navigator = navigator
            queryListener = listener
        } else {
            queryListener = null
        }

        val primaryEmpty: Boolean
        val filterValue: Int
        var recentSearchesData: LiveData<Resource<List<VideoModel>>>?
        var recentSearches: Resource<List<VideoModel>>?
        val tabTitles: List<Int>?
        var queryData: LiveData<*>?
        var query: String?
        val queryEmpty: Boolean

        // 0xdf covers every bit except the navigator: any view-model or LiveData change.
        if ((dirtyFlags and 0xdfL) != 0L) {
            if ((dirtyFlags and 0xddL) != 0L) {
                val primaryData: LiveData<*>? = viewModel?.primaryResults
                // Registering slot 0 makes later changes to primaryResults arrive as
                // onFieldChange(0), which sets bit 0x1.
                updateLiveDataRegistration(0, primaryData)
                val primaryValue = primaryData?.value as Resource<*>?
                primaryEmpty = primaryValue?.status == emptyStatus
                if ((dirtyFlags and 0xd1L) != 0L) {
                    // 0x2000 enables the secondary-results branch below, and 0x1000 skips it.
                    dirtyFlags = if (primaryEmpty) dirtyFlags or 0x2000L else dirtyFlags or 0x1000L
                }
                if ((dirtyFlags and 0xcdL) != 0L) {
                    // 0x800000 lets hasRecentResults be computed; 0x400000 forces it false.
                    dirtyFlags = if (primaryEmpty) dirtyFlags or 0x800000L else dirtyFlags or 0x400000L
                }
            } else {
                primaryEmpty = false
            }

            if ((dirtyFlags and 0xc2L) != 0L) {
                val filterData: LiveData<*>? = viewModel?.filterType
                updateLiveDataRegistration(1, filterData)
                // safeUnbox turns a null value into 0, so with no filter type the button shows
                // filterTypeNames[0].
                filterValue = safeUnbox(filterData?.value as Int?)
            } else {
                filterValue = 0
            }

            if ((dirtyFlags and 0xc4L) != 0L) {
                recentSearchesData = viewModel?.recentSearches
                updateLiveDataRegistration(2, recentSearchesData)
                recentSearches = recentSearchesData?.value
            } else {
                recentSearchesData = null
                recentSearches = null
            }

            // tabTitles is a plain value, not observed, so it is read again only on a view-model
            // change or full rebind.
            tabTitles = if ((dirtyFlags and 0xc0L) != 0L && viewModel != null) viewModel.tabTitles else null

            val queryDirty = dirtyFlags and 0xccL
            if (queryDirty != 0L) {
                queryData = viewModel?.query
                updateLiveDataRegistration(3, queryData)
                query = queryData?.value as String?
                queryEmpty = query?.isEmpty() ?: false
                if (queryDirty != 0L) {
                    dirtyFlags = if (queryEmpty) dirtyFlags or 0x8000L else dirtyFlags or 0x4000L
                }
            } else {
                queryData = null
                query = null
                queryEmpty = false
            }
        } else {
            recentSearchesData = null
            tabTitles = null
            primaryEmpty = false
            filterValue = 0
            recentSearches = null
            queryData = null
            query = null
            queryEmpty = false
        }

        var recentEmpty: Boolean
        var hasRecentResults: Boolean
        var tabsVisibility: Int
        // 0x80a000 is the combination of the empty-query, recent-results and secondary-results
        // branch bits.
        if ((dirtyFlags and 0x80a000L) != 0L) {
            if ((dirtyFlags and 0x808000L) != 0L) {
                if (viewModel != null) {
                    // Read again here because the block above reads recentSearches only when 0xc4
                    // is dirty, for example not when only 0x1 changed.
                    recentSearchesData = viewModel.recentSearches
                }
                updateLiveDataRegistration(2, recentSearchesData)
                if (recentSearchesData != null) {
                    recentSearches = recentSearchesData.value
                }
                recentEmpty = if ((dirtyFlags and 0x8000L) != 0L) {
                    val recentStatus = recentSearches?.status
                    recentStatus != null && recentStatus == emptyStatus
                } else {
                    false
                }
                // True only when primaryResults is EMPTY (bit 0x800000) and the recent searches
                // carry data.
                hasRecentResults = (dirtyFlags and 0x800000L) != 0L && recentSearches?.data != null
            } else {
                recentEmpty = false
                hasRecentResults = false
            }

            // secondaryResults is observed only while the primary results are EMPTY, so it is
            // never registered otherwise.
            val secondaryDirty = dirtyFlags and 0x2000L
            if (secondaryDirty != 0L) {
                val secondaryData: LiveData<*>? = viewModel?.secondaryResults
                updateLiveDataRegistration(4, secondaryData)
                val secondaryValue = secondaryData?.value as Resource<*>?
                val secondaryEmpty = secondaryValue?.status == emptyStatus
                if (secondaryDirty != 0L) {
                    dirtyFlags = dirtyFlags or (if (secondaryEmpty) 0x800L else 0x400L)
                }
                // 8 is View.GONE and 0 is View.VISIBLE.
                tabsVisibility = if (secondaryEmpty) 8 else 0
            } else {
                tabsVisibility = 0
            }
        } else {
            tabsVisibility = 0
            recentEmpty = false
            hasRecentResults = false
        }
        // Pager and tabs are hidden only when both result sets are EMPTY. For example, primary
        // EMPTY with secondary EMPTY gives 8, and primary LOADING gives 0.
        if ((dirtyFlags and 0xd1L) == 0L || !primaryEmpty) {
            tabsVisibility = 0
        }

        val hintDirty = dirtyFlags and 0xccL
        val hintVisibility: Int
        if (hintDirty != 0L) {
            // The hint shows (0) only for a "" query together with recent searches whose status is
            // EMPTY; every other case gives 8.
            if (!queryEmpty) {
                recentEmpty = false
            }
            if (hintDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (recentEmpty) 0x20000L else 0x10000L)
            }
            hintVisibility = if (!recentEmpty) 8 else 0
        } else {
            hintVisibility = 0
        }

        val containerDirty = dirtyFlags and 0xcdL
        if (containerDirty != 0L) {
            // Recent results count only while the primary results are EMPTY.
            if (!primaryEmpty) {
                hasRecentResults = false
            }
            if (containerDirty != 0L) {
                dirtyFlags = if (hasRecentResults) dirtyFlags or 0x200000L else dirtyFlags or 0x100000L
            }
        } else {
            hasRecentResults = false
        }

        val blankDirty = dirtyFlags and 0x200000L
        val queryBlank: Boolean
        if (blankDirty != 0L) {
            if (viewModel != null) {
                queryData = viewModel.query
            }
            updateLiveDataRegistration(3, queryData)
            if (queryData != null) {
                query = queryData.value as String?
            }
            // Same trimming as java.lang.String.trim()
            val trimmed = query?.trim { it <= ' ' }
            queryBlank = trimmed?.isEmpty() ?: false
            if (blankDirty != 0L) {
                dirtyFlags = if (queryBlank) dirtyFlags or 0x80000L else dirtyFlags or 0x40000L
            }
        } else {
            queryBlank = false
        }

        // Taken with the checks below, showContainer ends up as hasRecentResults && (query is null
        // or blank). For example, primary EMPTY, recent data present and a query of "  " makes the
        // container visible.
        var showContainer = (dirtyFlags and 0x40000L) != 0L && query == null
        if ((dirtyFlags and 0x200000L) != 0L) {
            if (queryBlank) {
                showContainer = true
            }
        } else {
            showContainer = false
        }

        val containerVisibilityDirty = dirtyFlags and 0xcdL
        val containerVisibility: Int
        if (containerVisibilityDirty != 0L) {
            if (!hasRecentResults) {
                showContainer = false
            }
            if (containerVisibilityDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (showContainer) 0x200L else 0x100L)
            }
            containerVisibility = if (showContainer) 0 else 8
        } else {
            containerVisibility = 0
        }

        // One-time static setup, run only on a full rebind. It sets mode 3 on the no-results
        // layout, the texts and descriptions, the filter click callback, and the pager's input
        // setting.
        if ((dirtyFlags and 0x80L) != 0L) {
            includeNoSearchResults.setMode(3)
            TextHelpers.setTextFromResource(hintText, R.string.recent_searches_hint_txt, hintText)
            settingsButton.setContentDescriptionText(settingsButton.resources.getString(R.string.filter_settings_txt))
            BindingAdapters.setClickListener(settingsButton, clickCallback2, null)
            resultsRecycler.setTitle(resultsRecycler.resources.getString(R.string.recent_searches_txt))
            searchView.setContentDescriptionText(searchView.resources.getString(R.string.txt_searchHint))
            val expanded: Boolean? = true
            if (expanded == true) {
                searchView.onActionViewExpanded()
                // "search" is the SearchManager service name. The cast below requires the view's
                // context to be a HomeActivity, whose component supplies the searchable info.
                val searchManager = searchView.context?.getSystemService("search") as SearchManager
                searchView.setSearchableInfo(
                    searchManager.getSearchableInfo((searchView.context as android.app.Activity).componentName)
                )
                // Focus is cleared right after expanding, so the search view opens expanded but
                // unfocused.
                searchView.clearFocus()
            }
            // Swiping is disabled, so pages change only through the tabs.
            pagerView.isUserInputEnabled = false
        }

        // The nested layout always gets the current view model here.
        if ((dirtyFlags and 0xc0L) != 0L) {
            includeNoSearchResults.setViewModel(viewModel)
            val pager = pagerView
            val layout = tabsView
            var titles = tabTitles
            if (titles != null) {
                // Tabs are only set up once, when there are titles and the tab layout is still empty
                if (!(titles.isNotEmpty() && layout != null && layout.tabCount == 0)) {
                    titles = null
                }
                // The adapter and mediator are attached at most once, and only when the pager is
                // hosted in a SearchTabsFragment. Later rebinds skip this because the tab count is
                // no longer zero or the adapter is already set.
                if (titles != null && pager.adapter == null) {
                    val hostFragment = FragmentViews.findFragment(pager)
                    val searchFragment = if (hostFragment is SearchTabsFragment) hostFragment else null
                    if (searchFragment != null) {
                        pager.adapter = SearchPagerAdapter(searchFragment)
                        if (layout != null) {
                            TabLayoutMediator(layout, pager, TabTitleStrategy(pager, titles, 0)).attach()
                        }
                    }
                }
            }
        }

        // 0xcc covers full rebind, view model, query and recent searches, which are the inputs to
        // the hint.
        if ((dirtyFlags and 0xccL) != 0L) {
            hintText.visibility = hintVisibility
        }

        if ((dirtyFlags and 0xcdL) != 0L) {
            resultsContainer.visibility = containerVisibility
        }

        if ((dirtyFlags and 0xc2L) != 0L) {
            // filterValue indexes the names table directly.
            settingsButton.text = BindingAdapters.filterTypeNames[filterValue]
        }

        if ((dirtyFlags and 0xc4L) != 0L) {
            resultsRecycler.setVideos(recentSearches?.data)
        }

        if ((dirtyFlags and 0xa0L) != 0L) {
            bindSearchListener(searchView, queryListener)
        }

        // Pager and tabs always share one visibility value.
        if ((dirtyFlags and 0xd1L) != 0L) {
            pagerView.visibility = tabsVisibility
            tabsView.visibility = tabsVisibility
        }

        // Runs after setViewModel above, so the nested layout applies the new view model in the
        // same pass.
        executeBindingsOn(includeNoSearchResults)
    }

    /**
     * Pending if this binding has dirty bits or the nested binding still has work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        if (includeNoSearchResults.hasPendingBindings()) return true
        return false
    }

    override fun invalidateAll() {
        // Overwrites the bits with 0x80 alone, which is enough because every view-writing mask
        // includes 0x80.
        synchronized(this) { mDirtyFlags = 128L }
        includeNoSearchResults.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId matches the registration slots: 0 primaryResults (bit 0x1), 1 filterType (0x2),
     * 2 recentSearches (0x4), 3 query (0x8) and 4 secondaryResults (0x10). Only fieldId 0 counts
     * as a change.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                true
            } else false
        }
        1 -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                true
            } else false
        }
        2 -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
                true
            } else false
        }
        3 -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
                true
            } else false
        }
        4 -> {
            if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
                true
            } else false
        }
        else -> false
    }

    // Query listener handed to the search view, bound to the current navigator
    class ShareCallback : QueryChangeListener {
        /**
         * Set to the current navigator on each rebind where the navigator or a full rebind is
         * dirty.
         */
        @JvmField
        var navigator: FilterNavigator? = null
    }

    companion object {
        /**
         * Slot 0, the root, includes no_search_results_layout, whose binding lands at array index
         * 8.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(11).apply {
            setIncludes(
                0, arrayOf("no_search_results_layout"), intArrayOf(8),
                intArrayOf(R.layout.no_search_results_layout)
            )
        }

        /**
         * These ids fill slots 9 and 10, which the constructor casts to the app bar and the image
         * view.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.search_app_bar_layout, 9)
            put(R.id.imageView5, 10)
        }
    }
}
