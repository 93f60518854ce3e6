package cc.evderen.downloader

import androidx.databinding.ObservableBoolean

/**
 * Observable flag that bindings listen to (loading, logged in).
 */
class VideoSeasonsState(initial: Boolean) : ObservableBoolean(initial) {
    var loading: Boolean
        get() = get()
        set(value) = set(value)

    var value: Boolean
        get() = get()
        set(value) = set(value)
}
