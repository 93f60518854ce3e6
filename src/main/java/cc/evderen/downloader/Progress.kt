package cc.evderen.downloader

import androidx.databinding.ObservableBoolean

/** Shows and hides a screen's progress indicator (its bound flag). */
object Progress {
    fun show(progress: ObservableBoolean) = progress.set(true)

    fun hide(progress: ObservableBoolean) = progress.set(false)
}
