/*
 * Maps a callable member to the type of its value parameter at the same index as the given
 * parameter.
 */
package cc.evderen.downloader

class ValueParameterTypeLambda(val parameter: ValueParameter) : KotlinLambda(1), OneArgFunction {
    /**
     * The argument must be a CallableMember with at least index + 1 parameters.
     */
    override fun invoke(p1: Any): DeclaredType =
        ((p1 as CallableMember).valueParameters[parameter.index] as ValueParameter).type
}
