/*
 * Names three directions, each printing as its own label.
 */
package cc.evderen.downloader

enum class Direction(val label: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String = label
}
