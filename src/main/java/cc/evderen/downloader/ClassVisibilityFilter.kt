/*
 * Sorts a class into hidden, visible or drop by its rendered name and keeps the outcome in a
 * shared holder.
 */
package cc.evderen.downloader

internal class ClassVisibilityFilter(private val internalName: String, private val resultHolder: DisposableHolder<ClassVisibility.Status>) : Filter() {

    override fun getResult(): Any {
        // NOT_CONSIDERED is reported while no list has matched.
        return resultHolder.value ?: ClassVisibility.Status.NOT_CONSIDERED
    }

    /**
     * Lists are checked in order hidden, visible, drop, and the first match wins. The method
     * returns true only while the holder is empty, so once any call stores a status, all later
     * calls return false.
     */
    override fun isVisibleClass(javaClassDescriptor: JavaClassDescriptor): Boolean {
        val className = Delay.renderName(DescriptorRenderer.DEFAULT, javaClassDescriptor, internalName)
        if (VisibilityLists.hiddenClasses.contains(className)) {
            resultHolder.value = ClassVisibility.Status.HIDDEN
        } else if (VisibilityLists.visibleClasses.contains(className)) {
            resultHolder.value = ClassVisibility.Status.VISIBLE
        } else if (VisibilityLists.dropClasses.contains(className)) {
            resultHolder.value = ClassVisibility.Status.DROP
        }
        return resultHolder.value == null
    }

}
