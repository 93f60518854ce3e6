/*
 * A stateless one-argument function that maps an ItemView to the result of its value().
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda

object ItemMapper : Lambda<Any?>(1), OneArgFunction<ItemView, Any?> {
    override fun invoke(itemView: ItemView): Any? = itemView.value()
}
