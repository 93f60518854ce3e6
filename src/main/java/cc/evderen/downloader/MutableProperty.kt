/*
 * Adds to AbstractProperty a setter that takes two receivers and a value, with the Setter linking
 * back to its owning property.
 */
package cc.evderen.downloader

class MutableProperty<D, E, V>(container: DeclarationContainer, descriptor: PropertyDescription) :
    AbstractProperty<D, E, V>(container, descriptor) {
    // The setter is created lazily on first access
    val _setter: LazyValues.LazyValue<Setter<D, E, V>> = LazyValues.LazyValue { Setter(this) }

    class Setter<D, E, V>(val owner: MutableProperty<D, E, V>) : PropertyBase.PropertyAccessor<V>(),
        (D, E, V) -> Unit {
        /**
         * Forwards both receivers and the value to call on the owner's lazily created setter.
         */
        override fun invoke(receiver1: D, receiver2: E, value: V) {
            owner._setter.invoke().call(receiver1, receiver2, value)
        }

        override val property: MutableProperty<D, E, V>
            get() = owner
    }
}
