/*
 * Holds a constant, with an optional name, as a literal argument whose value is that constant.
 */
package cc.evderen.downloader

class ConstantValue(name: Name?, @JvmField val constant: Any?) : NamedArgument(name),
    LiteralArgument {

    override fun getValue(): Any? = constant

}
