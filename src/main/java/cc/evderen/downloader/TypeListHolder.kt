/*
 * Supplies a fixed type list whose computed value is always the same builder, because
 * ConstantFunction ignores its ModuleContext argument.
 */
package cc.evderen.downloader

class TypeListHolder(list: List<TypeParameter<*>>, val builder: ChainedBuilderBase) : ComputedTypeProvider(list, ConstantFunction(builder)) {
    class ConstantFunction(val builder: ChainedBuilderBase) : KotlinLambda(1), OneArgFunction<ModuleContext, ChainedBuilderBase> {
        override fun invoke(it: ModuleContext): ChainedBuilderBase {
            return builder
        }
    }
}
