package cc.evderen.downloader

internal object UpdateCounter :

    Function2<Any, ElementContext.Element?, Any> {
    override fun invoke(
        accumulator: Any,
        element: ElementContext.Element?
    ): Any {
        // A non-Int accumulator is the single element found so far. It counts as 1, so a second
        // element gives 2.
        if (element is ThreadElement<*>) return ((accumulator as? Int) ?: 1).let {
            if (it == 0) element
            else it + 1
        }
        return accumulator
    }
}
