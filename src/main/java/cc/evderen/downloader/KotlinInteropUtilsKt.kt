/*
 * Gathers standalone helpers for reflection, coroutines and text handling. The inline-class
 * helpers work as a chain: getInlineClassUnderlyingType picks a receiver type,
 * kotlinTypeToJavaClass and toJavaClass turn it into a JVM class only when it is an inline class,
 * and getUnboxMethod supplies the unbox-impl method that unboxInlineClassValue invokes. The
 * coroutine helpers wrap results into, and unwrap them from, the completed-state objects
 * CompletedWithCancellation and CompletedExceptionally. The UTF-8 check runs
 * findMalformedUtf8Index, which hands incomplete tails to decodeTrailingUtf8 and the two packing
 * helpers. The rest are argument guards and small comparisons.
 */
package cc.evderen.downloader

import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.LinkedHashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KProperty

/**
 * Builds the coroutine with receiver as its receiver and starts it through its interceptor with
 * Unit. Anything thrown during creation, or during the synchronous part of the start, is delivered
 * to completion as a failure rather than thrown to the caller.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCatching(receiver: R, completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), null)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}

/**
 * Yields a class only for an inline ClassDescriptor. A null receiver, a classifier that is not a
 * class and an ordinary class all give null, while an inline class with no JVM class throws.
 */
fun ClassifierDescriptor?.toJavaClass(): Class<*>? {
    val classDescriptor = this
    var jClass: Class<*>? = null

    if (classDescriptor is ClassDescriptor && classDescriptor.isInline) {
        jClass = classDescriptor.toJvmClass()
            ?: throw KotlinReflectionInternalError("Class object for the class ${classDescriptor.name} cannot be found (classId=${classDescriptor.classId})")
    }
    return jClass
}

fun KotlinType.kotlinTypeToJavaClass(): Class<*>? =
    constructor.declarationDescriptor.toJavaClass()

/**
 * Accepts 2 through 36 inclusive and returns the same value so it can be used inline; 1 or 37
 * throws.
 */
fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
    return radix
}

/**
 * A success with a handler becomes CompletedWithCancellation carrying the value, even a null one.
 * A success without a handler returns the bare value, and a failure becomes CompletedExceptionally
 * holding the error.
 */
fun <T> Result<T>.wrapWithCancellationHandler(onCancellation: ((Throwable) -> Unit)?): Any? {
    val error = exceptionOrNull()
    return if (error == null) {
        val value = getOrNull()
        if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
    } else {
        CompletedExceptionally(error)
    }
}

/**
 * Reverses the wrapping above for failures; any other state is cast unchecked to T, so the caller
 * must pass a state holding a T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

/**
 * Returns result unchanged in three cases: for the underlying property of an inline class, when
 * there is no receiver type, or when that type is not an inline class. Otherwise it calls
 * unbox-impl on result with no arguments.
 */
fun unboxInlineClassValue(result: Any?, descriptor: CallableMemberDescriptor): Any? {

    if (descriptor is PropertyDescriptor && descriptor.isInlineClassUnderlyingProperty) {
        return result
    }

    val underlyingType = descriptor.getInlineClassUnderlyingType() ?: return result

    val clazz = underlyingType.kotlinTypeToJavaClass() ?: return result
    val unboxMethod = clazz.getUnboxMethod(descriptor)
    return unboxMethod.invoke(result)
}

fun <T> LazyValue<T>.getValue(p: KProperty<*>): T = invoke()

/**
 * Keeps, in iteration order, the non-null scopes that are not the Empty singleton, compared by
 * identity.
 */
fun filterDefinedItems(iterable: Iterable<MemberScope?>): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (item in iterable) {
        if (item != null && item !== MemberScope.Empty) {
            result.add(item)
        }
    }
    return result
}

fun requireNotEmpty(string: String?) {
    if (string == null || string.isEmpty()) {
        throw IllegalArgumentException("String must not be empty")
    }
}

fun requireNotEmpty(string: String?, message: String?) {
    if (string == null || string.isEmpty()) {
        throw IllegalArgumentException(message)
    }
}

fun requireNotNullValue(value: Any?) {
    if (value == null) {
        throw IllegalArgumentException("Object must not be null")
    }
}

fun requireNotNullValue(value: Any?, message: String?) {
    if (value == null) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Counts a char as blank when either test accepts it, so a no-break space, which isWhitespace
 * rejects but isSpaceChar accepts, is blank.
 */
fun isBlankChar(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

fun TypeFlexibility.isFlexible(): Boolean {
    return this != TypeFlexibility.INFLEXIBLE
}

inline fun requireTrue(value: Boolean) {
    if (!value) {
        throw IllegalArgumentException("Must be true")
    }
}

inline fun requireTrue(value: Boolean, message: String?) {
    if (!value) {
        throw IllegalArgumentException(message)
    }
}

inline fun requireFalse(value: Boolean, message: String?) {
    if (value) {
        throw IllegalArgumentException(message)
    }
}

fun isFinalNonEnumClass2(classDescriptor: ClassDescriptor): Boolean =
    classDescriptor.modality == Modality.FINAL && classDescriptor.kind != ClassKind.ENUM_CLASS

// Packs a lead byte and one continuation byte into the state of an incomplete sequence
fun Int.combineTwoTrailingBytes(b1: Int): Int =
    if (this <= -0xc && b1 <= -0x41) ((b1 shl 8) xor this) else -1

// Packs a lead byte and two continuation bytes into the state of an incomplete sequence
fun Int.combineThreeTrailingBytes(b1: Int, b2: Int): Int =
    if (this <= -0xc && b1 <= -0x41 && b2 <= -0x41) (this xor (b1 shl 8) xor (b2 shl 16)) else -1

/**
 * index is the position just after the lead byte and limit is the end of the range, so limit minus
 * index is the 0, 1 or 2 bytes that follow the lead. A lead above -0xc, or a bad continuation
 * byte, yields -1.
 */
fun ByteArray.decodeTrailingUtf8(index: Int, limit: Int): Int {

    val byte0 = this[index - 1].toInt()

    return when (limit - index) {
        0 -> if (byte0 <= -0xc) byte0 else -1
        1 -> byte0.combineTwoTrailingBytes(this[index].toInt())
        2 -> byte0.combineThreeTrailingBytes(this[index].toInt(), this[index + 1].toInt())
        else -> throw AssertionError()
    }
}

fun ByteArray.isValidUtf8(start: Int, limit: Int): Boolean {
    // Any nonzero result, whether -1 or the state of an incomplete tail, makes the range invalid.
    return findMalformedUtf8Index(start, limit) == 0
}

/**
 * Merges in insertion order and drops duplicates. When collection1 is already a LinkedHashSet it
 * is mutated in place and returned, so callers share that instance; otherwise a new set is built.
 * An empty second argument returns collection1 as is, even when it is null.
 */
fun <T> unionOf(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    return if (collection.isEmpty())
        collection1
    else if (collection1 == null)
        collection
    else if (collection1 is LinkedHashSet<T>) {
        collection1.addAll(collection)
        collection1
    }
    else {
        val result = LinkedHashSet<T>(collection1)
        result.addAll(collection)
        result
    }
}

fun createTypeCheckerState(
    errorTypesEqualToAnything: Boolean,
    stubTypesEqualToAnything: Boolean = true,
    typeSystemContext: TypeSystemContext = SimpleTypeSystemContext,
    kotlinTypePreparator: KotlinTypePreparator = KotlinTypePreparator.Default,
    kotlinTypeRefiner: KotlinTypeRefiner = KotlinTypeRefiner.Default
): TypeCheckerState {
    // The third constructor argument is always true here; only the other five come from
    // parameters.
    return TypeCheckerState(
        errorTypesEqualToAnything,
        stubTypesEqualToAnything,
        true,
        typeSystemContext,
        kotlinTypePreparator,
        kotlinTypeRefiner
    )
}

@Suppress("UNCHECKED_CAST")
fun <M : Member> Caller<out M>.adaptForInlineClassBoxing(
    descriptor: CallableMemberDescriptor,
    isDefaultFunctionCall: Boolean,
): Caller<M> {
    // Adaptation is needed when the property is inline, when any parameter or the return type is
    // inline, or, for callers not bound to a receiver, when the receiver type is inline.
    val needsInlineClassAdaptation = descriptor.isInlineProperty ||
            descriptor.valueParameters.any { it.type.isInlineType } ||
            descriptor.returnType?.isInlineType == true ||
            (this !is BoundCaller &&
                    descriptor.getInlineClassUnderlyingType()?.isInlineType == true)

    return if (needsInlineClassAdaptation) {
        InlineClassAwareCaller(descriptor, this, isDefaultFunctionCall)
    } else {
        // No inline types appear, so the caller is reused unchanged through an unchecked cast.
        this as Caller<M>
    }
}

/**
 * Equal chars match outright. With ignoreCase, chars also match when their uppercase forms agree
 * or, failing that, when the lowercase forms of those uppercase forms agree, which covers letters
 * whose case mappings are not symmetric.
 */
fun charsMatch(c1: Char, c2: Char, ignoreCase: Boolean) = if (c1 == c2) {
    true
} else if (!ignoreCase) {
    false
} else {
    val uc1 = c1.uppercaseChar()
    val uc2 = c2.uppercaseChar()
    uc1 == uc2 || uc1.lowercaseChar() == uc2.lowercaseChar()
}

/**
 * An extension receiver wins. Without any dispatch receiver the result is null, and a constructor
 * uses its dispatch receiver type. Any other member uses the default type of its containing class,
 * or null when it is not inside a class.
 */
fun CallableMemberDescriptor.getInlineClassUnderlyingType(): KotlinType? {
    val extensionReceiver = extensionReceiverParameter
    val dispatchReceiver = dispatchReceiverParameter
    if (extensionReceiver != null) return extensionReceiver.type

    if (dispatchReceiver == null) return null

    if (this is ConstructorDescriptor) return dispatchReceiver.type

    val classDescriptor = containingDeclaration as? ClassDescriptor ?: return null
    return classDescriptor.defaultType
}

/**
 * Looks up only methods declared directly on this class, and turns a missing unbox-impl into a
 * reflection error naming the class and the descriptor.
 */
fun Class<*>.getUnboxMethod(descriptor: CallableMemberDescriptor): Method = try {
    getDeclaredMethod("unbox-impl")
} catch (e: NoSuchMethodException) {
    throw KotlinReflectionInternalError("No unbox method found in inline class: $this (calling $descriptor)")
}

// Returns 0 for well-formed input, -1 for malformed input, or the packed state of an
// incomplete sequence at the end of the range.
fun ByteArray.findMalformedUtf8Index(start: Int, end: Int): Int {
    var byteIndex = start
    // Skip the leading ASCII bytes.
    while (byteIndex < end && this[byteIndex] >= 0) byteIndex++

    while (byteIndex < end) {
        var next = byteIndex + 1
        val b0 = this[byteIndex].toInt()
        if (b0 < 0) {
            // As signed bytes, leads below -0x20 start two-byte sequences, leads below -0x10 start
            // three-byte ones and the rest start four-byte ones; continuation bytes are those at
            // most -0x41.
            if (b0 < -0x20) {
                // Two-byte sequence.
                if (next >= end) return b0
                // Leads -0x40 and -0x3f are rejected because they could only encode overlong
                // forms.
                if (b0 >= -0x3e) {
                    byteIndex = next + 1
                    if (this[next] <= -0x41) continue
                }
                return -1
            }
            if (b0 < -0x10) {
                // Three-byte sequence.
                if (next >= end - 1) return decodeTrailingUtf8(next, end)
                val third = next + 1
                val b1 = this[next].toInt()
                // The first continuation byte must also rule out overlong forms after lead -0x20
                // and surrogate code points after lead -0x13.
                if (b1 <= -0x41 && (b0 != -0x20 || b1 >= -0x60) && (b0 != -0x13 || b1 < -0x60)) {
                    byteIndex = third + 1
                    if (this[third] <= -0x41) continue
                }
                return -1
            }
            // Four-byte sequence.
            if (next >= end - 2) return decodeTrailingUtf8(next, end)
            val third = next + 1
            var b1 = this[next].toInt()
            if (b1 > -0x41) return -1
            // Adding 0x70 and combining the result with the lead's low bits rejects four-byte
            // sequences that are overlong or exceed U+10FFFF.
            b1 += 0x70
            if ((b1 + (b0 shl 28)) shr 30 != 0) return -1
            val fourth = third + 1
            if (this[third] > -0x41) return -1
            next = fourth + 1
            if (this[fourth] > -0x41) return -1
        }
        // For an ASCII byte, next is one past it; after a four-byte sequence, it is past the
        // fourth byte.
        byteIndex = next
    }

    return 0
}
