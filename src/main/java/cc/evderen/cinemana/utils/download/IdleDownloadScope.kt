/*
 * Holds a video not yet downloaded. On construction it immediately hands itself to a
 * `QualityFilterHandler` with a fresh `QualityFilter.Builder`. Its context comes from the fragment
 * and is null once that fragment is destroyed.
 */
package cc.evderen.cinemana.utils.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.QualityFilter
import cc.evderen.downloader.QualityFilterHandler

class IdleDownloadScope(
    val video: VideoModel,
    fragment: Fragment?
) : DownloadActionsHandlerScope(video, fragment) {
    private val fragManager: FragmentManager? by lazy { this.fragment?.childFragmentManager }

    private var onDownloadRequested: (() -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    init {
        // This runs after the base `init`, so the lifecycle observer is already registered.
        QualityFilterHandler(this).invoke(QualityFilter.Builder())
    }

    override fun getContext(): Context? {
        return fragment?.context
    }
}
