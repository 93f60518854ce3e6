/*
 * Bottom sheet base that inflates a data binding layout in onCreateView, binds the handler from
 * getBindingHandler, and attaches a view model in onViewCreated. If the host activity is a
 * BaseBindingActivity with the same viewModelClass, an activity-scoped instance is shared;
 * otherwise a fragment-scoped one is used. Injection runs before super.onAttach so factory is set
 * before any view model lookup.
 */
package cc.evderen.downloader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base bottom sheet dialog fragment that inflates a data binding layout and attaches its view model.
 */
abstract class BaseFragment<T : ViewDataBinding, N : MessageSink, V : BaseViewModel<N>>(var layoutId: Int) :
    BottomSheetDialogFragment() {
    lateinit var factory: ViewModelFactory

    /**
     * Nullable because onDestroyView clears it; it stays null until the next onCreateView.
     */
    var binding: T? = null
    lateinit var safeViewModel: V
    lateinit var safeActivityViewModel: V
    val viewModel: V get() = if (::safeActivityViewModel.isInitialized) safeActivityViewModel else safeViewModel

    /**
     * Also requires a non-null binding, so this returns false after onDestroyView even while the
     * fragment is still added.
     */
    fun isFragmentAlive(fragment: Fragment): Boolean = !fragment.isRemoving && fragment.activity != null
            && !fragment.isDetached && fragment.isAdded && fragment.view != null && binding != null

    override fun onAttach(context: Context) {
        Injector.inject(this)
        super.onAttach(context)
    }

    abstract val viewModelClass: Class<V>

    abstract fun getBindingHandler(): N

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The inflater passed in is shadowed, and one built from requireContext() is used instead.
        val inflater = LayoutInflater.from(requireContext())
        binding = DataBindingUtil.inflate(inflater, layoutId, null, false)
        binding?.setVariable(16, getBindingHandler())
        binding?.setLifecycleOwner(this)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        with(LocaleManager) {
            if (getLocale(requireContext().applicationContext.resources) != getLocale(resources)) {
                manager.reset()
            }
        }

        if (viewModelClass == (requireActivity() as? BaseBindingActivity<*, *, *>)?.viewModelClass) {
            // The isInitialized checks keep one view model across repeated onViewCreated calls,
            // while the navigator and binding variable are set again every time.
            if (!::safeActivityViewModel.isInitialized) {
                safeActivityViewModel = ViewModelProvider(requireActivity(), factory).get(viewModelClass)
            }
            safeActivityViewModel.setNavigator(getBindingHandler())
            binding?.setVariable(38, safeActivityViewModel)
        } else {
            if (!::safeViewModel.isInitialized) {
                safeViewModel = ViewModelProvider(this, factory).get(viewModelClass)
            }
            safeViewModel.setNavigator(getBindingHandler())
            binding?.setVariable(38, safeViewModel)
        }
    }
}
