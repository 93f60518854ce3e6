package cc.evderen.downloader

object StartAction : OneArgFunction<ActionBuilder, Unit> {
    /**
     * Changes the given builder in place and returns nothing.
     */
    override fun invoke(builder: ActionBuilder) {
        builder.add(StartOption)
        builder.code = 4108
    }
}
