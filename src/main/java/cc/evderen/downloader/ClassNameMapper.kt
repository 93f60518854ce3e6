/*
 * Turns a Java class into its text description by passing it to describeClass.
 */
package cc.evderen.downloader

public object ClassNameMapper : Lambda1<Class<*>, String>(1) {
    public override fun invoke(klass: Class<*>): String = describeClass(klass)
}
