/*
 * Base activity that inflates a data-binding layout and attaches a per-activity view model and
 * navigator to it. onCreate runs injection first, then super.onCreate, then creates the view model
 * once, and finally inflates the layout and binds the navigator and view model into it. Subclasses
 * supply the layout id, the navigator and an optional view model class.
 */
package cc.evderen.downloader

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class BaseBindingActivity<T : ViewDataBinding, N, V : ViewModelStore<N>>(
    @field:LayoutRes @param:LayoutRes val layoutId: Int) : AppCompatActivity() {

    /**
     * Lateinit, so it must be filled by injectActivity before onCreate reads it, or reading it
     * throws.
     */
    lateinit var viewModelFactory: ViewModelFactory
    var binding: T? = null

    lateinit var safeViewModel: V

    abstract val navigator: N
    abstract val viewModelClass: Class<V>?

    fun getViewModel(): V = safeViewModel

    /** The same view model as getViewModel(). */
    val viewModel: V
        @JvmName("viewModel") get() = safeViewModel


    override fun applyOverrideConfiguration(configuration: Configuration?) {
        // Takes the whole configuration from the base context but restores the incoming uiMode, so
        // only the day/night mode of the override survives.
        configuration?.apply {
            val mask = uiMode
            setTo(baseContext.resources.configuration)
            uiMode = mask
        }
        super.applyOverrideConfiguration(configuration)
    }

    public override fun attachBaseContext(newBase: Context) {
        // Attaches the context built by LocaleManager and ignores newBase.
        super.attachBaseContext(LocaleManager.getInstance().createLocalizedContext())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
        }
        // Runs before super.onCreate so the factory is ready when the view model is requested
        // below.
        injectActivity(this)
        super.onCreate(savedInstanceState)
        val locManager = LocaleManager
        if (locManager.localeOf(applicationContext.resources) != locManager.localeOf(
                resources)) {
            locManager.getInstance().createLocalizedContext()
        }
        // Skips creation if the view model is already set, and leaves it unset when
        // getViewModelClass returns null.
        if (!::safeViewModel.isInitialized) {
            val viewModelClass = viewModelClass
            if (viewModelClass != null) {
                safeViewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
                safeViewModel.setNavigator(navigator)
            }
        }
        setContentView(layoutId)
        binding?.setLifecycleOwner(this)
        // Binding variable ids of the navigator and the view model
        binding?.setVariable(16, navigator)
        // Guarded because reading safeViewModel throws when no view model class was given.
        if (viewModelClass != null) {
            binding?.setVariable(38, safeViewModel)
        }
        binding?.executePendingBindings()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so its views are not held after the activity is destroyed.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up button acts like back, and the result still comes from super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(layoutResID: Int) {
        // Every setContentView call replaces binding with a freshly inflated layout, and the
        // binding's root becomes the content view.
        binding = DataBindingUtil.inflate(layoutInflater, layoutResID, null, false)
        super.setContentView(binding?.root)
    }
}
