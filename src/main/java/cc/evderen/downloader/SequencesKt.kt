/*
 * Top-level builders that turn iterators, generator functions, seeds and varargs into a Sequence,
 * and flatten nested sequences. Empty input (no varargs or a null seed) yields Sequences.EMPTY;
 * the other builders wrap GeneratorSequence, FlatteningSequence or ConstrainedOnceSequence.
 */
package cc.evderen.downloader

public fun <T> asSequence(source: Iterator<T>): Sequence<T> {
    val sequence = Sequence<T> { source }

    return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
}

public fun <T> flatten(sequence: Sequence<Sequence<T>>): Sequence<T> {
    val iteratorMapper: (Sequence<T>) -> Iterator<T> = { it.iterator() }
    val result: Sequence<T>
    // A FlattenedSequence is unwrapped, so its source and transformer feed one FlatteningSequence
    // instead of adding a second layer.
    if (sequence is FlattenedSequence<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val flattened = sequence as FlattenedSequence<Any?, Sequence<T>>
        result = FlatteningSequence(flattened.sequence, flattened.transformer, iteratorMapper)
    } else {
        result = FlatteningSequence(sequence, IdentityMapper, iteratorMapper)
    }

    return result
}

public fun <T: Any> generateSequence(generator: Function0<T?>): Sequence<T> {
    val sequence = GeneratorSequence(generator, { generator() })

    return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
}

public fun <T: Any> generateSequenceFrom(value: T?, nextFunction: Function1<T, T?>): Sequence<T> {
    // A null seed gives EMPTY, and nextFunction is never called.
    return if (value == null) Sequences.EMPTY else GeneratorSequence({ value }, nextFunction)
}

public fun <T: Any> sequenceOf(vararg os: T): Sequence<T> {
    return if (os.size == 0) Sequences.EMPTY else os.asSequence()
}
