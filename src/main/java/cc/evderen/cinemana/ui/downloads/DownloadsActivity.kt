/*
 * Screen that hosts the downloads feature and acts as its own navigator. It builds the navigation
 * graph in code from DownloadsGraph, binds the toolbar to it, and sends key and focus events to
 * TvUi first.
 */
package cc.evderen.cinemana.ui.downloads

import android.os.Bundle
import android.view.KeyEvent
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import cc.evderen.cinemana.R
import cc.evderen.cinemana.tv.TvUi
import cc.evderen.downloader.ActivityDownloadsBinding
import cc.evderen.downloader.BaseActivity
import cc.evderen.downloader.DownloadsGraph
import cc.evderen.downloader.DownloadNavigator
import cc.evderen.downloader.DownloadViewModel

class DownloadsActivity :
    BaseActivity<ActivityDownloadsBinding, DownloadNavigator, DownloadViewModel>(R.layout.activity_downloads), DownloadNavigator {

    override val viewModelClass get() = DownloadViewModel::class.java
    override val navigator get() = this
    override fun onDismissed() {}

    /**
     * Resolved lazily, so the container is first looked up in onCreate after super.onCreate has
     * run.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.downloads_fragment_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = navController
        navController.apply {
            // The graph is built in code rather than loaded from a resource, and it must be set
            // before setupWithNavController, which reads the graph to configure the toolbar.
            val graphBuilder = NavGraphBuilder(
                navigatorProvider,
                R.id.downloads_fragment_container,
                7101,
            )
            DownloadsGraph.addDestinations(graphBuilder, this@DownloadsActivity)
            setGraph(graphBuilder.build(), null)
        }

        NavigationUI.setupWithNavController(
            binding!!.downloadsToolbar,
            navController,
        )
    }

    override fun dispatchKeyEvent(ev: KeyEvent?): Boolean {
        // When TvUi reports the event as handled, the activity consumes it and the default
        // dispatch is skipped.
        if (TvUi.dispatch(this@DownloadsActivity, ev)) {
            return true
        }
        return super.dispatchKeyEvent(ev)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // TvUi is told about focus changes only after the platform has handled them.
        TvUi.onWindow(this, hasFocus)
    }
}
