package cc.evderen.downloader

import java.util.Stack

/**
 * View model of the home shell: the history of selected tabs (menu item ids), kept across
 * recreation.
 */
open class BaseMainViewModel<N> : BaseViewModel<N>() {
    val backStack = Stack<Int>()
}
