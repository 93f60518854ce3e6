/*
 * Holds static helpers. isProbablyUtf8 checks a buffer prefix for control characters. b
 * accumulates values into a single value or a list. c finds which segment of a d04 contains a byte
 * position. d walks a sz2 tree depth first, reporting each entry and exit to a visitor.
 */
package cc.evderen.downloader

import java.io.EOFException

open class c12<E> {
    companion object {
        @JvmStatic
        fun zn.isProbablyUtf8(): Boolean {
            try {
                val prefix = zn()
                this.c(prefix, 0L, rm3.d(this.s, 64L))
                // Only the first 16 code points are checked, and the loop stops early when the
                // prefix runs out.
                for (i in 0 until 16) {
                    if (prefix.W()) break
                    val codePoint = prefix.v()
                    // Any control character other than whitespace, such as NUL, gives false. Tab
                    // and newline pass.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
                }
                return true
            } catch (_: EOFException) {

            }
            return false
        }

        @JvmStatic
        fun b(previous: Any?, appendee: Any?): Any? {
            // b(null, x) gives x, b(x, y) gives [x, y], and b([x, y], z) appends z to the same
            // list in place.
            return when (previous) {
                null -> appendee
                is ArrayList<*> -> previous.apply {
                    (this as ArrayList<Any?>).add(
                        appendee
                    )
                }
                else -> ArrayList<Any?>(4).apply {
                    add(previous)
                    add(appendee)
                }
            }
        }

        // Binary search over the cumulative end offsets for pos + 1
        @JvmStatic
        fun c(byteString: d04, pos: Int): Int {
            val directory = byteString.x
            val value = pos + 1
            var low = 0
            var high = byteString.w.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = directory[mid]
                when {
                    midValue < value -> low = mid + 1
                    midValue > value -> high = mid - 1
                    else -> return mid
                }
            }
            // The inversion of -low-1 is just low, the first entry above pos + 1. With offsets [3,
            // 7, 10] and pos 4, the search ends with low 1, so the result is segment 1. With pos
            // 2, it matches 3 exactly and returns 0.
            return (-low - 1).inv()
        }

        // Depth-first walk calling b on entering and a on leaving each node
        @JvmStatic
        fun d(visitor: uz, root: sz2?) {
            var node = root
            var depth = 0
            while (node != null) {
                visitor.b(node, depth)
                // Descend to the first child.
                if (node.h() > 0) {
                    node = node.g(0)
                    depth++
                    continue
                }
                // While there is no next sibling, leave the node and climb to its parent through
                // r.
                while (node!!.r() == null && depth > 0) {
                    visitor.a(node, depth)
                    node = node.r
                    depth--
                }
                visitor.a(node, depth)
                // Stop after leaving root, so siblings of root are never visited.
                if (node === root) {
                    break
                }
                node = node.r()
            }
        }
    }
}
