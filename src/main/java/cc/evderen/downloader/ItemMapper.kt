/*
 * A stateless one-argument function that maps an ItemView to the result of its value().
 */
package cc.evderen.downloader

object ItemMapper : KotlinLambda(1), OneArgFunction<ItemView, Any?> {
    override fun invoke(itemView: ItemView): Any? = itemView.value()
}
