/*
 * Loads the home screen by starting four network requests (slider, recently added, pages,
 * franchises), merging their results into one stream and passing each result to the view model's
 * item and state holders. Construction starts a settings sync coroutine. A login change triggers a
 * reload only once home items already hold a slider item. The final subscription is kept in
 * disposables.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.ui.home_fragment.HomeItems
import cc.evderen.usermanagement.utils.LoginState
import kotlinx.coroutines.launch
import java.util.Objects
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.HomeItem
import io.reactivex.functions.Function

class HomeViewModel(
    @JvmField val homePageUseCases: HomePageUseCases,
    val userActionsUseCases: UserActionsUseCases,
    @JvmField val prefsManager: AppPreferences,
    val settings: AppSettings,
    loginStateObserver: LoginStateObserver,
) :
    ViewModelBase<HomeState>(loginStateObserver) {

    @JvmField var loading = false
    @JvmField var homeItemsLiveData = ValueLiveData(HomeItems())

    /** The status of the last failed load. */
    @JvmField val errorStatus = VideoInfoHolder<Resource.Status>()

    /** Who is told when the service is down or degraded: the home screen. */
    fun getStatusListener(): HomeState = view

    init {
        viewModelScopeOf().launch { syncSettingsCoroutine() }
    }

    fun scope() = viewModelScopeOf()

    /** What the logout (MainThreadExecutorCoroutineContext) clears and calls, and the screen it tells. */
    val useCases get() = userActionsUseCases
    val appSettings get() = settings
    val authRepository get() = userActionsUseCases.userManagement
    fun view() = view

    /** Logs the user out (HomeLogoutCoroutine.kt). */
    fun logout() = viewModelScopeOf().launch { MainThreadExecutorCoroutineContext(this@HomeViewModel).invokeSuspend() }

    /** Brings the settings up to date with the server's copy (the page reloads after it). */
    suspend fun syncOnResume() = settings.load()

    override fun onLoginStateChanged(state: LoginState) {
        // A non-null slider item means home items were already populated, so the page is reloaded
        // for the new login; before that, a login change does nothing.
        if (homeItemsLiveData.value?.sliderItem != null) {
            loadHomePage()
        }
    }

    fun loadHomePage() {
        // Loading is signalled before any request starts, so progress can be shown while the four
        // sources run.
        stateLiveData.postLoadingStatus()
        val useCases = homePageUseCases
        val language = useCases.preferences.displaySettings().language.code
        // There is one slot per section, and the index order here is the order in which the
        // sources are handed to the merge.
        val sources = arrayOfNulls<FlowStream<*>>(4)

        // Slider
        val slider = useCases.apiServices.getSlider(useCases.preferences.userSettings().id, "cacheable-for-authorized, max-age=900")
        val sliderItems = SliderItemsExtractor.instance
        Objects.requireNonNull(slider)
        val sliderFlattened = FlattenedSingleStream(slider, sliderItems)
        // The slider is capped at 10 items before they are mapped and collected into a single
        // list.
        val sliderLimited: FlowStream<*> = LimitedStream(sliderFlattened, 10L)
        val sliderMapped = sliderLimited.mapEach(ResponseMapper(useCases.mapper, 2))
        val sliderList = ListCollectingSingle(sliderMapped)
        val toSlider = SliderListConverter.instance
        val sliderMapper = Function<MutableList<Any>, HomeItem.Slider> { given -> toSlider.invoke(given as List<VideoModel>) }
        val sliderStream = MappedSingle(sliderList, sliderMapper).toStream()
        val io = SchedulerPool.io
        // Each section is wrapped as a result stream and subscribed on the io pool.
        sources[0] = sliderStream.wrapAsResultFlowable().runOn(io)

        // Recently added
        val recentlyAdded = useCases.apiServices.getRecentlyAdded(useCases.preferences.userSettings().id)
        val recentlyAddedMapper = ResponseMapper(useCases.mapper, 3)
        Objects.requireNonNull(recentlyAdded)
        val recentlyAddedStream = MappedSingle(recentlyAdded, recentlyAddedMapper).toStream()
        sources[1] = recentlyAddedStream.wrapAsResultFlowable().runOn(io)

        // Pages
        val userId = useCases.preferences.userSettings().id
        // Unlike the other sections, pages moves to io on the raw request, before its response is
        // mapped and each page is loaded. The max-age=900 header allows 15 minutes of caching,
        // while franchises use 1800, which is 30 minutes.
        val pages = useCases.apiServices.getPages(language, userId, "cacheable-for-authorized, max-age=900").runOn(io)
        val pagesResponse = MappedSingle(pages, PagesResponseMapper.instance)
        val pagesLoaded = MappedSingle(pagesResponse, PagesLoader(useCases))
        sources[2] = FlattenedSingleStream(pagesLoaded, PageItemsExtractor.instance)
            .mapEach(PageItemMapper.instance)
            .mapEach(PageResultWrapper.instance)
            .wrapAsResultFlowable()

        // Franchises
        val franchises = useCases.apiServices.getFranchises(useCases.preferences.userSettings().id, "cacheable-for-authorized, max-age=1800")
        val franchisesMapper = ResponseMapper(useCases.mapper, 4)
        Objects.requireNonNull(franchises)
        val franchisesStream = MappedSingle(franchises, franchisesMapper).toStream()
        sources[3] = franchisesStream.wrapAsResultFlowable().runOn(io)

        // Merge all sections into one stream
        val allSources = ArraySourceStream(sources)
        val sectionFlattener = HomeSectionFlattener.instance
        val bufferSize = FlowStream.bufferSize()
        // The same buffer size serves as both the merge's concurrency limit and its per-source
        // buffer, and both checks require it to be positive.
        ArgumentChecks.verifyPositive(bufferSize, "maxConcurrency")
        ArgumentChecks.verifyPositive(bufferSize, "bufferSize")
        val allSourcesAsAny: Any = allSources
        // A scalar source skips the full merge: a null value gives an empty stream, and any other
        // value is mapped directly by the section flattener.
        val merged: FlowStream<*> = if (allSourcesAsAny is ScalarSupplier<*>) {
            val value = allSourcesAsAny.call()
            if (value == null) EmptyStream.instance else ScalarStreams.Mapped(value, sectionFlattener)
        } else {
            // Otherwise HomeSectionFlattener flattens each section's items into one merged stream
            // as they arrive.
            FlatMapStream(allSources, sectionFlattener, false, bufferSize, bufferSize)
        }
        // Upstream work runs on io, and results are delivered on the main thread.
        val observed = merged.runOn(io).deliverOn(UiThreadSchedulers.main())
        val onSubscribe = HomeEventConsumer(this, 0)
        val noOpLongConsumer = NoOpCallbacks.noOpLongConsumer
        val noOpAction = NoOpCallbacks.noOpAction
        val hooked: FlowStream<*> = LifecycleHookStream(observed, onSubscribe, noOpLongConsumer, noOpAction)
        val onNext = HomeEventConsumer(this, 1)
        val noOpConsumer = NoOpCallbacks.noOpConsumer
        // The three peeks attach HomeItemsConsumer indices 1 and 2 and LoadCompleteAction in
        // different callback slots; the final consume requests all items and falls back to the
        // missing-error handler.
        CompositeDisposables.add(
            hooked.peek(onNext, noOpConsumer, noOpAction, noOpAction)
                .peek(noOpConsumer, noOpConsumer, LoadCompleteAction(this), noOpAction)
                .peek(noOpConsumer, HomeEventConsumer(this, 2), noOpAction, noOpAction)
                .consume(noOpConsumer, NoOpCallbacks.missingErrorHandler, noOpAction, RequestAll.INSTANCE),
            disposables
        )
    }

}
