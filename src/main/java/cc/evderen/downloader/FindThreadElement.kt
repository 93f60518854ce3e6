package cc.evderen.downloader

internal object FindThreadElement :

    Function2<ThreadElement<*>?, ElementContext.Element?, ThreadElement<*>?> {
    override fun invoke(
        accumulator: ThreadElement<*>?,
        element: ElementContext.Element?
    ): ThreadElement<*>? = when {
        // Keeps the first ThreadElement in fold order and skips later ones.
        accumulator != null -> accumulator
        element is ThreadElement<*> -> element
        else -> null
    }
}
