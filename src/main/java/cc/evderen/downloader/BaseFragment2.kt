package cc.evderen.downloader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cc.evderen.cinemana.R
import javax.inject.Inject

/**
 * Base of the pages shown inside a tab's navigation host: inflates layoutId through data binding,
 * binds listener (variable 16) and the view model (variable 38), and gives the view model
 * getCallbacks() as its navigator. The binding exists from onCreateView to onDestroyView.
 */
abstract class BaseFragment2<B : ViewDataBinding, VM : ViewModel>(@LayoutRes val layoutId: Int) :
    Fragment(), MessageSink {

    @Inject
    lateinit var factory: ViewModelFactory

    @JvmField
    var _binding: B? = null

    val binding: B get() = _binding!!

    abstract val viewModelClass: Class<VM>

    /**
     * A page nested in a host page of the same kind of view model (the search result tabs in the
     * search screen) shares the host's view model; any other page has its own.
     */
    val viewModel: VM by lazy {
        @Suppress("UNCHECKED_CAST")
        (hostViewModel()?.takeIf { viewModelClass.isInstance(it) } as VM?)
            ?: ViewModelProvider(this, factory).get(viewModelClass)
    }

    private fun hostViewModel(): ViewModel? = (getHostParent() as? BaseFragment2<*, *>)?.viewModel

    fun viewModel(): VM = viewModel

    /** The object the layout's listener variable gets. */
    open val listener: Any? get() = this

    /** The view model's navigator. */
    open fun getCallbacks(): Any? = this

    /** The fragment that hosts this page, when it is nested in another page. */
    open fun getHostParent(): Fragment? = parentFragment

    /** The host page as a message sink, when it is one. */
    open fun getParentHost(): MessageSink? = getHostParent() as? MessageSink

    override fun onAttach(context: Context) {
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        _binding?.setVariable(16, listener)
        _binding?.lifecycleOwner = viewLifecycleOwner
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        if (viewModel !== hostViewModel()) (viewModel as? ViewModelStore<Any?>)?.setNavigator(getCallbacks())
        _binding?.setVariable(38, viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shows or hides the app bar of the tab this page is in.
     */
    open fun setupToolbar(show: Boolean) {
        var parent = parentFragment
        while (parent != null && parent !is BaseMainFragment) parent = parent.parentFragment
        parent?.view?.findViewById<View>(R.id.main_app_bar)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDismissed() = Unit

    /** Whether the app runs on a TV (leanback UI mode). */
    fun isTelevision(): Boolean =
        (requireContext().getSystemService(Context.UI_MODE_SERVICE) as android.app.UiModeManager).currentModeType ==
            android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
}
