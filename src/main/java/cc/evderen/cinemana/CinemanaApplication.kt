/*
 * Starts the app and acts as its hand-written dependency container. onCreate runs once per
 * process, before any activity, service or receiver is created. It sets global holders, starts
 * libraries, and fills two maps: providers, keyed by the type an injected field declares, and
 * viewModelProviders, keyed by view model class. The map entries close over lazily built shared
 * objects such as the database, settings, mappers and use cases. Screens reach these through
 * androidInjector. It calls inject, which sets the base classes' view model factory and then fills
 * every @Inject field found along the target's class chain.
 */
package cc.evderen.cinemana

import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AdvancedSearchFilterViewModel
import cc.evderen.downloader.SearchDaoImpl
import cc.evderen.downloader.SearchRepository
import cc.evderen.downloader.VideoMapper
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.downloader.AppHolder
import cc.evderen.epom_view.ui.component
import android.app.Application
import android.content.Context
import cc.evderen.downloader.AndroidInjector
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppPreferences
import cc.evderen.downloader.BaseBindingActivity
import cc.evderen.downloader.BaseFragment
import cc.evderen.downloader.CommentsViewModel
import cc.evderen.downloader.HomeActivityViewModel
import cc.evderen.downloader.DtoMappers
import cc.evderen.downloader.InjectableApplication
import cc.evderen.downloader.LocaleManager
import cc.evderen.downloader.LoginViewModel
import cc.evderen.downloader.NavigationDebugger
import cc.evderen.downloader.NetworkInfoChecker
import cc.evderen.downloader.SignUpViewModel
import cc.evderen.downloader.SplashViewModel
import cc.evderen.downloader.StaffInfoViewModel
import cc.evderen.downloader.StatusRepository
import cc.evderen.downloader.StatusViewModel
import cc.evderen.downloader.ViewModelFactory
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.data.AccountRepository
import cc.evderen.usermanagement.data.api.UserNetworkManager
import cc.evderen.usermanagement.data.model.ClientInformation
import cc.evderen.usermanagement.data.model.UserManagementConfiguration
import cc.evderen.usermanagement.di.UserManagementModule
import cc.evderen.usermanagement.utils.account.EvderenAccountManager
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application and the app's DI root: it holds the app-wide objects, the view model factory,
 * and fills the injected members of activities, fragments and services.
 */
class CinemanaApplication : Application(), InjectableApplication {

    /**
     * Set early in onCreate and returned by every provider and view model that takes preferences;
     * reading it before onCreate has assigned it throws.
     */
    lateinit var prefsManager: AppPreferences

    /** Work that outlives any screen. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Assigned in onCreate before viewModelProviders is filled; inject hands this single instance
     * to every base activity and fragment.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /** The account module: login, sign-up and the stored account. */
    lateinit var userManagement: UserManagement

    /** Each finished logout: the account is gone and UserScheme.clearSubjects has dropped its streams (LoginStateObserver). */
    val logouts: io.reactivex.subjects.PublishSubject<Unit> = io.reactivex.subjects.PublishSubject.create()

    /** Objects by the type an injected member asks for. */
    val providers = mutableMapOf<Class<*>, Provider<*>>()

    /** The app's database: downloaded videos, subtitles, collections, searches. */
    val appDatabase by lazy { cc.evderen.downloader.DatabaseProvider(cc.evderen.downloader.DatabaseModule(), javax.inject.Provider { this }, 0).get() as AppDatabase }

    /** The stored downloaded videos and their collections. */
    val downloadDao get() = appDatabase.downloadDao()

    /** View models by class; the view model factory builds them from here. */
    val viewModelProviders = mutableMapOf<Class<*>, Provider<*>>()

    /**
     * Order matters here. AppHolder and LocaleManager are set before anything reads them,
     * prefsManager before the providers that return it, and userManagement before its provider and
     * every view model that takes it. Most shared objects are local lazy values, so the database,
     * settings and use cases are first built when a provider's get runs, not during start-up.
     */
    override fun onCreate() {
        super.onCreate()
        // Set first, so later code such as the DownloadItemsViewModel provider, which casts it to
        // AppComponentImpl, finds it.
        AppHolder.instance = AppComponentImpl(this)
        // The global component is a settings store holder built from two links, with the session
        // cache turned on.
        AppHolder.component = cc.evderen.downloader.SettingsStoreHolder(this, cc.evderen.downloader.SettingsConfig(cc.evderen.downloader.NetworkProvider.Links("https://ads.example/epom/vmap", "https://ads.example/epom/image"), sessionCacheEnabled = true))
        zendesk.core.Zendesk.INSTANCE.init(this, "https://help.example.com", "help-app-id", "help-client-id")
        // Must run before languageContext below reads LocaleManager.manager.
        LocaleManager.init(this)
        cc.evderen.downloader.AppThemes.applyChosen(this)
        // Fresco's own Java decoders and memory: its native libraries can't load on this host.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this)
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
            .experiment().setNativeCodeDisabled(true).build())
        prefsManager = AppPreferences(this)
        // runOncePreferences reads and writes the same SharedPreferences object as prefsManager.
        cc.evderen.downloader.runOncePreferences = prefsManager.sharedPreferences
        viewModelFactory = ViewModelFactory(viewModelProviders)
        // These two providers return the same instance on each get, while the next two build a new
        // checker or debugger for every injected field.
        providers[AppPreferences::class.java] = Provider { prefsManager }
        providers[ViewModelFactory::class.java] = Provider { viewModelFactory }
        providers[NetworkInfoChecker::class.java] = Provider { NetworkInfoChecker() }
        providers[NavigationDebugger::class.java] = Provider { NavigationDebugger() }
        // The authenticator needs userManagement, and userManagement needs the API service that is
        // built with this authenticator. lazy breaks the cycle: UserAuthenticator is first built
        // on the first authenticate call, after userManagement has been assigned below.
        val tokenRefresh by lazy { cc.evderen.usermanagement.utils.authenticator.UserAuthenticator(userManagement) }
        // OkHttp calls this when a response asks for authentication; it forwards to the lazily
        // built UserAuthenticator.
        val userAuthenticator = okhttp3.Authenticator { route, response -> tokenRefresh.authenticate(route, response) }
        // The account server's base URL plus the client's identity and scopes. Both the API
        // service and the account manager are built from it.
        val umConfig = UserManagementConfiguration("https://accounts.cinemana.example/",
            ClientInformation("cc.evderen.usermanagement", "cinemana-android", "secret", "openid profile offline_access", "google-secret", "cinemana-android.apps.googleusercontent.com"))
        // The account manager is subclassed so that each completed removeAccount also runs the
        // app's logout steps.
        userManagement = UserManagement(umConfig,
            UserNetworkManager(AccountRepository(UserManagementModule.provideApiService(umConfig, userAuthenticator), umConfig, this)),
            object : EvderenAccountManager(this, umConfig) {
                // The logout's result: the stored user info is cleared, and the login-state streams follow the next account.
                override fun removeAccount() = super.removeAccount().doOnComplete {
                    // Runs the app's logout callback with true, before the state stream is rebuilt
                    // and before logouts fires.
                    cc.evderen.downloader.LogoutCallback(this@CinemanaApplication)(true)
                    retrieveLoginStateIdSubject() // the next account's state stream, built once for every observer
                    // Emitted last, so a LoginStateObserver reacting to it already finds the new
                    // state stream; as a PublishSubject, it reaches only current subscribers.
                    logouts.onNext(Unit)
                }
            })
        providers[UserManagement::class.java] = Provider { userManagement }
        // One AppSettings for the process, built on first get from the settings table, the account
        // and applicationScope; every view model that takes settings shares it.
        val settings by lazy { cc.evderen.downloader.AppSettings(cc.evderen.downloader.SettingsUseCases(cc.evderen.downloader.SettingsDaoImpl(appDatabase)), userManagement, applicationScope) }
        // The row titles the mappers write (Recently added) follow the app language, as the screens do.
        val languageContext = object : android.content.ContextWrapper(this) { override fun getResources() = LocaleManager.manager.createLocalizedContext().resources }
        // Shared mappers built on first use; StaffInfoViewModel below instead builds its own from
        // the plain application context.
        val dtoMappers by lazy { DtoMappers(languageContext, appDatabase.videoStatusDao()) }
        // userActionsUseCases and videoInfoUseCases are single lazy instances; building
        // videoInfoUseCases first builds userActionsUseCases if it does not exist yet.
        val userActionsUseCases by lazy { cc.evderen.downloader.UserActionsUseCases(ApiServices.create(), userManagement, appDatabase.videoModelDao(), appDatabase.videoStatusDao(), dtoMappers) }
        val videoInfoUseCases by lazy { cc.evderen.downloader.VideoInfoUseCases(ApiServices.create(), appDatabase.videoStatusDao(), appDatabase.videoModelDao(), dtoMappers, userActionsUseCases, userManagement, settings) }
        providers[cc.evderen.downloader.AppSettings::class.java] = Provider { settings }
        providers[cc.evderen.downloader.VideoModelDao::class.java] = Provider { appDatabase.videoModelDao() }
        providers[cc.evderen.downloader.VideoStatusDao::class.java] = Provider { appDatabase.videoStatusDao() }
        providers[cc.evderen.downloader.UserActionsUseCases::class.java] = Provider { userActionsUseCases }
        // A static hook: VideoStatus stores a row through the shared userActionsUseCases by
        // calling this lambda.
        cc.evderen.downloader.VideoStatus.keepRow = { userActionsUseCases.insertVideoWithStatus(it) }
        providers[cc.evderen.downloader.VideoInfoUseCases::class.java] = Provider { videoInfoUseCases }
        providers[cc.evderen.downloader.AnalyticsTracker::class.java] = Provider { cc.evderen.downloader.AnalyticsTracker() }
        // HomeUseCases is built anew for each injected field, unlike the lazily shared use cases
        // above.
        providers[cc.evderen.downloader.HomeUseCases::class.java] = Provider { cc.evderen.downloader.HomeUseCases(this, appDatabase.videoModelDao(), appDatabase.videoStatusDao(), userManagement) }
        // Each view model provider builds a new view model on every get, but the use cases,
        // settings and mappers it passes in are the shared lazy ones.
        viewModelProviders[cc.evderen.downloader.ProfileVideosViewModel::class.java] = Provider { cc.evderen.downloader.ProfileVideosViewModel(userActionsUseCases) }
        viewModelProviders[cc.evderen.downloader.VideoInfoViewModel::class.java] = Provider { cc.evderen.downloader.VideoInfoViewModel(videoInfoUseCases, userActionsUseCases, userManagement, appDatabase.downloadDao(), cc.evderen.downloader.AnalyticsTracker(), java.lang.ref.WeakReference(this), prefsManager, appDatabase.videoStatusDao(), ApiServices.create()) }
        // Each home, category and profile view model gets its own LoginStateObserver over the same
        // userManagement and logouts subject.
        viewModelProviders[cc.evderen.downloader.HomeViewModel::class.java] = Provider { cc.evderen.downloader.HomeViewModel(cc.evderen.downloader.HomePageUseCases(ApiServices.create(), cc.evderen.downloader.HomePageUseCases.Preferences(settings, userManagement), dtoMappers), userActionsUseCases, prefsManager, settings, cc.evderen.downloader.LoginStateObserver(userManagement, logouts)) }
        viewModelProviders[cc.evderen.downloader.ShowMoreViewModel::class.java] = Provider { cc.evderen.downloader.ShowMoreViewModel(cc.evderen.downloader.HomePageUseCases(ApiServices.create(), cc.evderen.downloader.HomePageUseCases.Preferences(settings, userManagement), dtoMappers)) }
        viewModelProviders[cc.evderen.downloader.CategoryDetailsViewModel::class.java] = Provider { cc.evderen.downloader.CategoryDetailsViewModel(cc.evderen.downloader.VideoRepository(ApiServices.create(), cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl(), settings), prefsManager, cc.evderen.downloader.LoginStateObserver(userManagement, logouts)) }
        viewModelProviders[cc.evderen.downloader.CategoriesViewModel::class.java] = Provider { cc.evderen.downloader.CategoriesViewModel(cc.evderen.downloader.VideoRepository(ApiServices.create(), cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl(), settings), cc.evderen.downloader.LoginStateObserver(userManagement, logouts)) }
        viewModelProviders[LoginViewModel::class.java] = Provider { LoginViewModel(userManagement) }
        viewModelProviders[SignUpViewModel::class.java] = Provider { SignUpViewModel(userManagement) }
        viewModelProviders[cc.evderen.downloader.ProfileViewModel::class.java] = Provider { cc.evderen.downloader.ProfileViewModel(userManagement, prefsManager, cc.evderen.downloader.ApiServicesHolder(ApiServices.create()), java.lang.ref.WeakReference(this), settings, applicationScope, cc.evderen.downloader.LoginStateObserver(userManagement, logouts)) }
        viewModelProviders[SplashViewModel::class.java] = Provider { SplashViewModel(prefsManager, StatusRepository()) }
        viewModelProviders[StatusViewModel::class.java] = Provider { StatusViewModel() }
        viewModelProviders[cc.evderen.downloader.ExternalSeasonViewModel::class.java] = Provider { cc.evderen.downloader.ExternalSeasonViewModel(videoInfoUseCases) }
        viewModelProviders[CommentsViewModel::class.java] = Provider { CommentsViewModel(userManagement, mapper = dtoMappers) }
        viewModelProviders[HomeActivityViewModel::class.java] = Provider { HomeActivityViewModel(userManagement) }
        viewModelProviders[cc.evderen.downloader.SettingsListViewModel::class.java] = Provider { cc.evderen.downloader.SettingsListViewModel(settings) }
        viewModelProviders[cc.evderen.downloader.AppSettingsViewModel::class.java] = Provider { cc.evderen.downloader.AppSettingsViewModel(settings, this) }
        viewModelProviders[cc.evderen.downloader.FilterSettingsViewModel::class.java] = Provider { cc.evderen.downloader.FilterSettingsViewModel(settings) }
        viewModelProviders[cc.evderen.downloader.SubtitlesSettingsViewModel::class.java] = Provider { cc.evderen.downloader.SubtitlesSettingsViewModel(settings, this) }
        viewModelProviders[StaffInfoViewModel::class.java] = Provider { StaffInfoViewModel(ApiServices.create(), DtoMappers(this)) }
        viewModelProviders[cc.evderen.downloader.DownloadViewModel::class.java] = Provider { cc.evderen.downloader.DownloadViewModel() }
        // Reads the downloads DAO provider from the AppComponentImpl set at the top of onCreate;
        // the cast throws if AppHolder.instance holds another type.
        viewModelProviders[cc.evderen.downloader.DownloadItemsViewModel::class.java] = Provider { cc.evderen.downloader.DownloadItemsViewModel(cc.evderen.downloader.DownloadItemsUseCases(appDatabase.downloadDao(), (AppHolder.instance as AppComponentImpl).downloadsDaoProvider.get())) }
        viewModelProviders[cc.evderen.downloader.DownloadCollectionsViewModel::class.java] = Provider { cc.evderen.downloader.DownloadCollectionsViewModel(cc.evderen.downloader.DownloadsDaoHolder(appDatabase.downloadDao())) }
        // One track selector is made per view model and handed to both the player and the view
        // model, so track choices made through either apply to the same player.
        viewModelProviders[cc.evderen.downloader.VideoPlayerViewModel::class.java] = Provider { com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this).let { tracks -> cc.evderen.downloader.VideoPlayerViewModel(prefsManager, videoInfoUseCases, com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this)), settings, tracks, com.google.android.exoplayer2.SimpleExoPlayer.Builder(this).setTrackSelector(tracks).build(), userManagement, java.lang.ref.WeakReference(this), userActionsUseCases) } }
        // The download repository reaches the database through these static lambdas; each call
        // asks appDatabase for the DAO again.
        cc.evderen.downloader.DownloadRepository.hooks.getItem = { appDatabase.downloadDao().getCombinedItem(it) }
        cc.evderen.downloader.DownloadRepository.hooks.collectionExists = { appDatabase.downloadDao().getDownloadById(it) }
        cc.evderen.downloader.DownloadRepository.hooks.saveSubtitle = { appDatabase.downloadDao().insertSubtitle(it) }
        cc.evderen.downloader.DownloadRepository.hooks.removeDownloaded = { appDatabase.downloadDao().deleteItemByVideoId(it) }
        // A scene is deleted by its video's nb together with the scene's start and end.
        cc.evderen.downloader.DownloadRepository.hooks.removeScene = { scene, video -> appDatabase.downloadDao().deleteScene(video.nb, scene.start, scene.end) }
        // A tap on a download's notification opens the downloads.
        cc.evderen.downloader.DownloadNotificationHolder.contentIntent = android.app.PendingIntent.getActivity(this, 0,
            android.content.Intent(this, cc.evderen.cinemana.ui.downloads.DownloadsActivity::class.java).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
            android.app.PendingIntent.FLAG_IMMUTABLE)
        // One searchDao is shared by every AdvancedSearchFilterViewModel, and each of them gets a
        // new SearchRepository around it.
        val searchDao by lazy { SearchDaoImpl(appDatabase) }
        viewModelProviders[AdvancedSearchFilterViewModel::class.java] = Provider { AdvancedSearchFilterViewModel(SearchRepository(cc.evderen.downloader.ApiServices.create(), VideoMapper.SEARCH_RESULTS, searchDao, settings), prefsManager) }
        viewModelProviders[cc.evderen.downloader.SubscriptionsViewModel::class.java] = Provider { cc.evderen.downloader.SubscriptionsViewModel(cc.evderen.downloader.VideoRepository(ApiServices.create(), cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl(), settings), userManagement) }
        viewModelProviders[cc.evderen.downloader.NotificationsViewModel::class.java] = Provider { cc.evderen.downloader.NotificationsViewModel(ApiServices.create(), userManagement) }
    }

    /**
     * Returns applicationContext rather than this, for callers that ask for a plain Context.
     */
    fun getContext(): Context = applicationContext

    /**
     * The injector each component receives just forwards to inject.
     */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target -> inject(target) }

    /**
     * Sets the view model factory of base activities and fragments, then every @Inject field of
     * the target's classes from the provider of the field's type.
     */
    fun inject(target: Any) {
        // Base activities and fragments get the factory directly; other targets go straight to the
        // field walk.
        when (target) {
            is BaseBindingActivity<*, *, *> -> target.viewModelFactory = viewModelFactory
            is BaseFragment<*, *, *> -> target.factory = viewModelFactory
        }
        // declaredFields lists only one class's own fields, so the loop climbs the superclasses to
        // reach @Inject fields declared in base classes, stopping before Object.
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                // Lookup uses the field's exact declared type. A field typed as a supertype of a
                // registered class finds nothing and throws with the type and field names: a
                // NetworkInfoChecker field gets a checker, but a field of type Any throws.
                val provider = providers[field.type]
                    ?: throw IllegalStateException("no provider for ${field.type.name} (${type.name}.${field.name})")
                // Allows setting non-public fields; without it, set would throw
                // IllegalAccessException for them.
                field.isAccessible = true
                // get runs once per field, so two NetworkInfoChecker fields receive two different
                // objects.
                field.set(target, provider.get())
            }
            type = type.superclass
        }
    }
}
