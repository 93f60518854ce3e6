package cc.evderen.cinemana.utils.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.QualityFilter
import cc.evderen.downloader.QualityFilterHandler

class IdleDownloadScope(
    val video: VideoModel,
    private var fragment: Fragment?
) : DownloadActionsHandlerScope(video, fragment) {
    private val fragManager: FragmentManager? by lazy { fragment?.childFragmentManager }

    private var onDownloadRequested: (() -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    init {
        fragment?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) fragment = null
        })
        // Runs at construction with this scope and a fresh holder.
        QualityFilterHandler(this).invoke(QualityFilter.Builder())
    }

    /**
     * Null once there is no fragment, so callers must handle a missing context.
     */
    override fun getContext(): Context? {
        return fragment?.context
    }
}
