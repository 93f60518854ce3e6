package cc.evderen.downloader

object StopAction : OneArgFunction<ActionBuilder, Unit> {

    /**
     * Changes the given builder in place and returns nothing.
     */
    override fun invoke(builder: ActionBuilder) {
        builder.code = 5102
        builder.add(StopOption)
    }
}
