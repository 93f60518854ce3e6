package cc.evderen.cinemana

import android.app.Application
import android.content.Context
import cc.evderen.downloader.AndroidInjector
import cc.evderen.downloader.AppPreferences
import cc.evderen.downloader.BaseBindingActivity
import cc.evderen.downloader.BaseFragment
import cc.evderen.downloader.InjectableApplication
import cc.evderen.downloader.LocaleManager
import cc.evderen.downloader.NetworkInfoChecker
import cc.evderen.downloader.SplashViewModel
import cc.evderen.downloader.StatusRepository
import cc.evderen.downloader.StatusViewModel
import cc.evderen.downloader.ViewModelFactory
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

    lateinit var prefsManager: AppPreferences

    /** Work that outlives any screen. */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    lateinit var viewModelFactory: ViewModelFactory

    /** Objects by the type an injected member asks for. */
    val providers = mutableMapOf<Class<*>, Provider<*>>()

    /** View models by class; the view model factory builds them from here. */
    val viewModelProviders = mutableMapOf<Class<*>, Provider<*>>()

    override fun onCreate() {
        super.onCreate()
        LocaleManager.init(this)
        prefsManager = AppPreferences(this)
        viewModelFactory = ViewModelFactory(viewModelProviders)
        providers[AppPreferences::class.java] = Provider { prefsManager }
        providers[ViewModelFactory::class.java] = Provider { viewModelFactory }
        providers[NetworkInfoChecker::class.java] = Provider { NetworkInfoChecker() }
        viewModelProviders[SplashViewModel::class.java] = Provider { SplashViewModel(prefsManager, StatusRepository()) }
        viewModelProviders[StatusViewModel::class.java] = Provider { StatusViewModel() }
    }

    fun getContext(): Context = applicationContext

    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target -> inject(target) }

    /**
     * Sets the view model factory of base activities and fragments, then every @Inject field of
     * the target's classes from the provider of the field's type.
     */
    fun inject(target: Any) {
        when (target) {
            is BaseBindingActivity<*, *, *> -> target.viewModelFactory = viewModelFactory
            is BaseFragment<*, *, *> -> target.factory = viewModelFactory
        }
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (!field.isAnnotationPresent(Inject::class.java)) continue
                val provider = providers[field.type]
                    ?: throw IllegalStateException("no provider for ${field.type.name} (${type.name}.${field.name})")
                field.isAccessible = true
                field.set(target, provider.get())
            }
            type = type.superclass
        }
    }
}
