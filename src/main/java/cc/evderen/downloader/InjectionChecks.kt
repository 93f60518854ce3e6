package cc.evderen.downloader

object InjectionChecks {
    /**
     * Returns reference, or throws NullPointerException with the message formatted from args.
     */
    fun <T> checkNotNull(reference: T?, errorMessageTemplate: String, vararg args: Any?): T {
        if (reference == null) {
            throw NullPointerException(String.format(errorMessageTemplate, *args))
        }
        return reference
    }
}
