/*
 * Runs the launch screen. It first sets the window to draw edge to edge with hidden system bars.
 * It then starts the view model's startup, either when a zero-length fade ends or, when runOnce
 * reports that the fade already ran, right away (or after a status fetch if the stored
 * key_service_is_down flag is set). The view model answers through the contract methods: dismiss
 * and onDismissed toggle the notice and retry button, openHome forwards to HomeActivity and
 * showServiceStatus goes to the status screen. Each creation also starts two IP lookups through
 * the injected network checker.
 */
package cc.evderen.cinemana.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation

import androidx.databinding.ViewDataBinding
import javax.inject.Inject

import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_activity.HomeActivity
import cc.evderen.downloader.ActivitySplashBinding
import cc.evderen.downloader.BaseActivity
import okhttp3.Request
import androidx.core.view.WindowInsetsControllerCompat
import cc.evderen.downloader.NavigatorHost
import cc.evderen.downloader.NetworkInfoChecker
import cc.evderen.downloader.ProviderIpCallback
import cc.evderen.downloader.IpLookupCallback as PublicIpCallback
import cc.evderen.downloader.ServiceStatus
import cc.evderen.downloader.ServiceStatusErrorHandler
import cc.evderen.downloader.ServiceStatusHandler
import cc.evderen.downloader.SplashContract
import cc.evderen.downloader.SplashViewModel
import androidx.core.view.WindowCompat
import cc.evderen.downloader.hide
import cc.evderen.downloader.openStatusScreen
import cc.evderen.downloader.runOnce
import cc.evderen.downloader.show

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class SplashActivity : BaseActivity<ViewDataBinding, NavigatorHost, SplashViewModel>(R.layout.activity_splash), SplashContract
{
	// Set only in openHome and never cleared, so an id from an earlier call there stays in place.
	var videoId: String? = null

	@Inject lateinit var networkInformation: NetworkInfoChecker

	// Shows the notice text and the retry button; onDismissed later hides only the text, so the
	// button stays visible.
	override fun dismiss() {
		(binding!! as ActivitySplashBinding).notEarthlinkTxt.show()
		(binding!! as ActivitySplashBinding).retryButton.show()
	}

	// Returns true until finish has been called or the activity is otherwise finishing.
	override fun checkState(): Boolean {
        val dead = isFinishing

        return dead.not()
	}

	override fun openHome() {
		val action = intent?.action
		val data: Uri? = intent?.data

		// Only a VIEW intent whose URI text contains "/video" yields an id; for a URI ending in
		// /video/123 the last path segment gives "123".
		if (action == Intent.ACTION_VIEW && data?.toString()?.contains("/video") == true)
		{
			videoId = data.lastPathSegment
		}

		// Replacing the activity's own intent means the intent references below point at the new
		// HomeActivity intent, not the launching one.
		setIntent(Intent(this, HomeActivity::class.java))

		videoId?.let {
			intent.putExtra("VideoIDArg", it)
		}

		// NEW_TASK with CLEAR_TOP starts home and clears any copy of it above in the stack; finish
		// then removes the splash from the back stack.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		startActivity(intent)
		finish()
	}

	override fun onDismissed() {
		(binding!! as ActivitySplashBinding).notEarthlinkTxt.hide()
		// Hides the notice and asks the view model to run its check again.
		getViewModel().recheck()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// This plain assignment replaces any earlier flags; the branches below add more with or.
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		// Let the content draw behind the system bars
		val currentWindow: Window = window
		if (Build.VERSION.SDK_INT >= 30)
		{
			WindowCompat.setDecorFitsSystemWindows(currentWindow, false)
		}
		else
		{
			val decorView = currentWindow.decorView
			decorView.systemUiVisibility = decorView.systemUiVisibility or
			                               View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
			                               View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
			                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		}
		// Hide the system bars (type mask 7); a swipe shows them for a moment (behavior 2)
		val insetsController = WindowInsetsControllerCompat(window, View(this))
		insetsController.hide(7)
		insetsController.setSystemBarsBehavior(2)

		super.onCreate(savedInstanceState)

		(binding!! as ActivitySplashBinding).notEarthlinkTxt.hide()

		// Sets a zero-duration fade whose listener calls continueStartup when it ends, so startup
		// waits for the animation to finish.
		val startAnimation = runOnce("start_animation") {
			val btt = AlphaAnimation(0f, 1f)
			btt.duration = 0
			btt.setAnimationListener(SplashAnimationListener(this))
			(binding!! as ActivitySplashBinding).splashContent.setAnimation(btt)
		}

		// When runOnce reports the block already ran, no fade will fire, so startup is driven
		// here. A stored key_service_is_down flag (default false) makes it fetch the service
		// status first; otherwise startup continues at once.
		if (startAnimation.alreadyRan)
		{
			val viewModel = getViewModel()
			if (viewModel.preferences.sharedPreferences.getBoolean("key_service_is_down", false))
			{
				viewModel.subscribe(viewModel.statusRepository.fetchStatus(), ServiceStatusHandler(viewModel),
				                    ServiceStatusErrorHandler.INSTANCE)
			}
			else
			{
				viewModel.continueStartup()
			}
		}

		val networkInfo = networkInformation
		applicationContext
		// Both forms of the lookup are requested from the checker, once with false and once with
		// true.
		networkInfo.fetchIp(false)
		networkInfo.fetchIp(true)

		val providerIpCallback = ProviderIpCallback(networkInfo)
		val providerRequestBuilder = Request.Builder()
		providerRequestBuilder.url("https://share.provider.example/whatismyip")
		providerRequestBuilder.get()
		val providerRequest = providerRequestBuilder.build()
		// Enqueued rather than executed, so the call runs off the main thread, and
		// ProviderIpCallback gets the result along with the checker it was built from.
		FirebasePerfOkHttpClient.enqueue(networkInfo.httpClient.newCall(providerRequest), providerIpCallback)

		val publicIpCallback = PublicIpCallback(networkInfo)
		val publicRequestBuilder = Request.Builder()
		publicRequestBuilder.url("https://api.ipify.org/?format=json")
		publicRequestBuilder.get()
		val publicRequest = publicRequestBuilder.build()
		// The second lookup asks a public IP service the same way; the two calls run side by side
		// and can complete in any order.
		FirebasePerfOkHttpClient.enqueue(networkInfo.httpClient.newCall(publicRequest), publicIpCallback)
	}

	override val navigator: NavigatorHost
		get() = this

	override fun showServiceStatus(status: ServiceStatus)
	{
		// Finishing after opening the status screen means back does not return to the splash.
		openStatusScreen(this, status)
		finish()
	}

	override val viewModelClass: Class<SplashViewModel>
		get() = SplashViewModel::class.java
}
