package cc.evderen.downloader

import androidx.recyclerview.widget.DiffUtil

/**
 * Works out the changes between two lists; comparator(oldItems, oldPosition, newItems,
 * newPosition) tells whether two positions hold the same item (plain equality without one).
 */
class ItemsDiffer<T> {
    var comparator: ((List<T>, Int, List<T>, Int) -> Boolean)? = null

    fun diff(oldItems: List<T>, newItems: List<T>): DiffUtil.DiffResult =
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                comparator?.invoke(oldItems, oldItemPosition, newItems, newItemPosition)
                    ?: (oldItems[oldItemPosition] == newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
        })
}
