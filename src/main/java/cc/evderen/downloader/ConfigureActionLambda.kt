package cc.evderen.downloader

object ConfigureActionLambda : (ActionBuilder) -> Unit {
    override fun invoke(action: ActionBuilder) {
        // Sets the fixed code first, then applies the ActionOptionsLambda options.
        action.code = 6102
        action.configure(ActionOptionsLambda)
    }
}
