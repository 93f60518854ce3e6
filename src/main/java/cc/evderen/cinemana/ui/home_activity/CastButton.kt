/*
 * Compound view that holds a DLNA floating button and a Cast route button, and ties them to the
 * app-wide FabController. Construction inflates the layout, makes the view semi-transparent with
 * the DLNA button disabled, and swaps in a fresh session listener on the shared controller. It
 * then points the controller at this view's button and starts an init coroutine. Attach and detach
 * rebind or release that button reference and dispose any held subscription.
 */
package cc.evderen.cinemana.ui.home_activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentContainerView
import androidx.mediarouter.app.MediaRouteButton
import cc.evderen.cinemana.R
import cc.evderen.downloader.BaseLayout
import cc.evderen.downloader.CastButtonBinding
import cc.evderen.downloader.CastButtonSuccessAction
import cc.evderen.downloader.CastButtonInitCoroutine
import cc.evderen.downloader.CastTouchListener
import cc.evderen.downloader.ErrorLogger
import cc.evderen.downloader.FabController
import cc.evderen.downloader.FabSessionListener
import cc.evderen.downloader.ViewScopes
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastSession
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit

class CastButton(context: Context, attrs: AttributeSet?) : BaseLayout(context, attrs) {
    /**
     * Set this before the view is attached; onAttachedToWindow reads it once to install the touch
     * listener.
     */
    var touchDetector: View? = null
    var fragmentContainer: FragmentContainerView? = null
    lateinit var binding: CastButtonBinding
    lateinit var dlnaCastButton: FloatingActionButton
    /**
     * Disposed and cleared when the view leaves the window.
     */
    var castSession: Disposable? = null
    lateinit var mediaRouteButton: MediaRouteButton
    /**
     * A cold Single: each subscriber waits 1500 ms, then gets 1 and triggers
     * CastButtonSuccessAction.
     */
    val clicks: Single<Int>

    init {
        binding = DataBindingUtil.inflate<CastButtonBinding>(LayoutInflater.from(context), R.layout.cast_button, this, true)
        dlnaCastButton = binding.fab
        mediaRouteButton = binding.castButton
        val item: Int = 1
        Objects.requireNonNull(item, "item is null")
        clicks = SingleDoOnSuccess(
            RxJavaPlugins.onAssembly(SingleJust(item)).delay(1500L, TimeUnit.MILLISECONDS),
            CastButtonSuccessAction(this)
        )
        alpha = 0.7f
        dlnaCastButton.isEnabled = false

        // Any exception in the cast setup is only reported, so the constructor still finishes and
        // the init coroutine still starts.
        runCatching {
            // Create the shared controller and register its session listener
            val applicationContext = context.applicationContext
            // The singleton is built from the application context, so it does not hold on to an
            // Activity.
            if (FabController.instance == null) {
                FabController.instance = FabController(applicationContext)
            }
            val controller = FabController.instance
            if (controller != null) {
                // The old listener is removed before a new one is added, so building several
                // CastButtons never leaves more than one registered. If reading it fails, that
                // only skips the removal.
                runCatching { controller.sessionListener }.getOrNull()?.let {
                    controller.castService.sessionManager
                        .removeSessionManagerListener(it, CastSession::class.java)
                }
                controller.sessionListener = FabSessionListener(controller)
                controller.castService.sessionManager
                    .addSessionManagerListener(controller.sessionListener, CastSession::class.java)
                // Starts from whatever session is already active; this is null when nothing is
                // connected.
                controller.currentSession = controller.castService.sessionManager.currentCastSession
            }
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)

            val applicationContext1 = context.applicationContext
            if (FabController.instance == null) {
                FabController.instance = FabController(applicationContext1)
            }
            val controller1 = FabController.instance
            if (controller1 != null) {
                // The shared controller now points at this view's button while it is attached. A
                // later CastButton replaces it.
                controller1.fab = dlnaCastButton
            }
            Unit
        }.onFailure(ErrorLogger::report)

        // Runs in the scope that ViewScopes ties to this view.
        ViewScopes.scopeOf(this).launch { CastButtonInitCoroutine(this, this@CastButton).invokeSuspend() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        touchDetector?.setOnTouchListener(CastTouchListener(this))
        // Takes the controller's button slot back, for example after a detach cleared it.
        FabController.instance?.fab = dlnaCastButton
    }

    override fun onDetachedFromWindow() {
        // Disposes only a subscription that is still live, then drops the reference.
        castSession?.takeUnless { it.isDisposed }?.dispose()
        castSession = null
        // The shared controller lets go of this view's button, so it keeps no destroyed Activity.
        if (FabController.instance?.fab === dlnaCastButton) FabController.instance?.fab = null
        super.onDetachedFromWindow()
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * Click listeners go to the DLNA button instead of the layout itself.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        dlnaCastButton.setOnClickListener(l)
    }
}
