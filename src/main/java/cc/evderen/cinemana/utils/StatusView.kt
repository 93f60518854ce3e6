/*
 * Overlays either a loading spinner or an error with a retry button, chosen by setting status; any
 * other status hides everything. On attach it reapplies the current status, finds a NavigatorHost
 * by working up from the parent fragment to the context, and sets the retry click listener. On
 * detach it drops that host.
 */
package cc.evderen.cinemana.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cc.evderen.downloader.BaseDialogFragment
import cc.evderen.downloader.BaseFragment
import cc.evderen.downloader.NavigatorHost
import cc.evderen.downloader.Resource
import cc.evderen.downloader.StatusViewBinding
import cc.evderen.downloader.StatusViewBindingFactory
import cc.evderen.downloader.ViewClickListener
import cc.evderen.downloader.findParentFragment
import cc.evderen.downloader.hide
import cc.evderen.downloader.show

class StatusView(context: Context, attrs: AttributeSet?) :
	ConstraintLayout(context, attrs, 0, 0)
{
	var message: String? = null
	var navigator: NavigatorHost? = null

	var status: Resource.Status? = null
		set(value)
		{
			field = value

			when (value)
			{
				Resource.Status.CUSTOM     ->
				{
					hideAllViews()
				}
				Resource.Status.NO_CONTENT ->
				{
					show()
					binding.statusRetryButton.show()
					binding.statusErrorText.show()
					binding.statusErrorTextSecondary.show()
					binding.errorImage.show()
					binding.statusProgressBar.hide()
					// A message replaces the main error text once, hides the secondary line and is
					// then cleared, so the next NO_CONTENT shows the layout's own text.
					message?.let {
						binding.statusErrorText.text = it
						binding.statusErrorTextSecondary.hide()
						message = null
					}
				}
				Resource.Status.LOADING    ->
				{
					show()
					binding.statusRetryButton.hide()
					binding.statusErrorText.hide()
					binding.statusErrorTextSecondary.hide()
					binding.errorImage.hide()
					binding.statusProgressBar.show()
				}
				else                       ->
				{
					hideAllViews()
				}
			}
		}

	init
	{
		accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE
	}

	/**
	 * The binding is built on first use by the factory, given this view.
	 */
	val bindingLazy = lazy(StatusViewBindingFactory(context, this))

	val binding: StatusViewBinding
		get() = bindingLazy.value as StatusViewBinding

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		// Reassigning runs the setter again so the child views match the stored status.
		status = status
		runCatching {
			// A failing cast throws, which runCatching turns into a failure and so the next
			// lookup. If the parent is a BaseDialogFragment but not a NavigatorHost, navigator
			// stays unset and no later lookup is tried.
			val fragment = findParentFragment(this) as BaseDialogFragment<*>
			if (fragment is NavigatorHost)
			{
				navigator = fragment
			}
			fragment
		}.onFailure {
			runCatching {
				// For a plain fragment that is not a host itself, its own parent fragment is used;
				// the context is the last choice.
				val fragment = findParentFragment(this) as BaseFragment<*, *, *>
				if (fragment is NavigatorHost)
				{
					navigator = fragment
				}
				else if (fragment.parentFragment is NavigatorHost)
				{
					val parentFragment = fragment.parentFragment
					navigator = parentFragment as? NavigatorHost
				}
				fragment
			}.onFailure {
				if (context is NavigatorHost)
				{
					navigator = context as? NavigatorHost
				}
			}
		}

		binding.statusRetryButton.setOnClickListener(ViewClickListener(this))
	}

	override fun onDetachedFromWindow()
	{
		navigator = null
		// Reapplies the status to the views; navigator stays null from here until the next attach.
		status = status
		super.onDetachedFromWindow()
	}

	fun hideAllViews()
	{
		hide()
		binding.statusRetryButton.hide()
		binding.statusErrorText.hide()
		binding.statusErrorTextSecondary.hide()
		binding.errorImage.hide()
		binding.statusProgressBar.hide()
	}

}
