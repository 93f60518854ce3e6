/*
 * The controller that ViewActionTask's second branch reloads: its state, and a view that can load its
 * content again. Nothing else uses them.
 */
package cc.evderen.downloader

import android.view.View
import cc.evderen.downloader.Resource.Status as Status2

abstract class BaseController {
    @JvmField val state = VideoInfoHolder<Status2>()

    abstract fun getView(): View?
}

abstract class ItemController : BaseController()

/** A view that loads its content again. */
interface ContentView {
    fun reload()
}
