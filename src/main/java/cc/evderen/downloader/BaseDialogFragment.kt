package cc.evderen.downloader

import androidx.fragment.app.DialogFragment

/**
 * The app's base dialog fragment, typed by its view model.
 */
abstract class BaseDialogFragment<V> : DialogFragment()
