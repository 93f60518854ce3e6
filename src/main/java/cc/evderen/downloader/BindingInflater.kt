/*
 * Lets Java and Kotlin callers inflate a data-binding layout through one static call, with the
 * caller choosing the binding type B.
 */
package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object BindingInflater {
    /** Inflates a data-binding layout and returns its binding. */
    @JvmStatic
    fun <B : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): B =
        DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent)
}
