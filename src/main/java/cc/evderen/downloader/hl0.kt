package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** The obfuscated name of androidx.databinding.DataBindingUtil in this tree: b = inflate. */
object hl0 {
    @JvmStatic
    fun b(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): ViewDataBinding =
        DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent)
}
