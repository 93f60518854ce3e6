/*
 * Shows an outage or maintenance screen chosen from a string extra, binding the status with its
 * header and body text. It also offers a way to the downloads screen. Key events and window focus
 * changes are passed to TvUi first.
 */
package cc.evderen.cinemana.ui.status

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding

import cc.evderen.cinemana.R
import cc.evderen.cinemana.tv.TvUi
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.downloader.ActivityStatusBinding
import cc.evderen.downloader.BaseActivity
import cc.evderen.downloader.NavigatorHost
import cc.evderen.downloader.ServiceStatus
import cc.evderen.downloader.StatusContract
import cc.evderen.downloader.StatusViewModel

class StatusActivity : BaseActivity<ViewDataBinding, NavigatorHost, StatusViewModel>(R.layout.activity_status), StatusContract
{

	override fun openDownloads()
	{
		// Opens downloads on top of this screen without finishing it.
		startActivity(Intent(this, DownloadsActivity::class.java))
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// A missing extra falls back to "under_maintenance", and any value other than
		// "major_outage" also gives the maintenance status.
		val status = when (intent.getStringExtra("SERVICE_STATUS_EXTRA") ?: "under_maintenance")
		{
			"major_outage"      -> ServiceStatus.OutageStatus.MajorOutageStatus
			"under_maintenance" -> ServiceStatus.OutageStatus.MaintenanceStatus
			else                -> ServiceStatus.OutageStatus.MaintenanceStatus
		}
		(binding!! as ActivityStatusBinding).setStatus(status)
		(binding!! as ActivityStatusBinding).setHeader(getString(status.headerRes))
		(binding!! as ActivityStatusBinding).setBody(getString(status.bodyRes))
		(binding!! as ActivityStatusBinding).executePendingBindings()
	}

	override fun dispatchKeyEvent(event: KeyEvent): Boolean
	{
		// When TvUi handles the event it is consumed and the default dispatch is skipped.
		return if (TvUi.dispatch(this, event))
		{
			return true
		}
		else super.dispatchKeyEvent(event)
	}

	override val viewModelClass: Class<StatusViewModel>
		get() = StatusViewModel::class.java

	override fun onWindowFocusChanged(hasFocus: Boolean)
	{
		super.onWindowFocusChanged(hasFocus)
		TvUi.onWindow(this, hasFocus)
	}

	override val navigator: NavigatorHost get() = this
}
