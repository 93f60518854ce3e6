package cc.evderen.downloader

/**
 * Contract for checking and binding item state by start position, plus a shared DEFAULT instance
 * backed by ItemStateHandlerImpl.
 */
interface ItemStateHandler {
    fun contains(startPosition: Int, data: MutableList<ItemInfo>?): Boolean
    fun containsWithFlag(
        startPosition: Int,
        data: MutableList<ItemInfo>?,
        allToggled: Boolean
    ): Boolean

    fun bind(startPosition: Int, holder: ViewHolderState)
    fun bindRange(
        startPosition: Int,
        holder: BufferedSource?,
        itemSize: Int,
        allToggled: Boolean
    ): Boolean

    companion object {
        @JvmField
        val DEFAULT: ItemStateHandler = ItemStateHandlerImpl()
    }
}
