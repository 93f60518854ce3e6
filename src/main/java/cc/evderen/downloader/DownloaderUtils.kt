/*
 * Shared helpers for the downloader. They cover text and number parsing, class loading, array
 * utilities, JVM signature building from descriptors, data-binding inflation and coroutine
 * resumption (injection and scheduling are in DownloaderUtilsStart.kt). Type helpers first unwrap
 * delegating types so that origin wrapping always applies to the underlying simple or flexible
 * type. Signature strings come from getJvmSignature, which maps each type through mapToJvmType.
 * getOwnerJvmName passes the result to the name mapper.
 */
package cc.evderen.downloader

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.Continuation

/**
 * Returns the cached holder when one exists. A missing entry casts to null and falls through to
 * createHolder.
 */
fun ensurePackageFacadeFor(key: ClassKey) = ClassCache.holders[key] as ClassHolder? ?: ListHelpers.createHolder(key)

/**
 * A null receiver, or a null from parseIntOrNull, yields 0. For example, null.parseIntOrZero()
 * gives 0.
 */
fun String?.parseIntOrZero(): Int = this?.let { StringNumbers.parseIntOrNull(it) } ?: 0

/**
 * Only ASCII capitals shift, by adding 32 ('A' becomes 'a'), so "Hé" gives "hé" and other
 * characters stay unchanged.
 */
fun String.toAsciiLowerCase(): String {
    val sb = StringBuilder(length)
    for (c in this) sb.append(if (c in 'A'..'Z') c + 32 else c)
    return sb.toString()
}

/**
 * Passing false for initialize means static initializers do not run. Only ClassNotFoundException
 * turns into null, and other linkage errors still propagate.
 */
fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? =
    try {
        Class.forName(fqName, false, loader)
    } catch (t: ClassNotFoundException) {
        null
    }

fun KotlinTypeBase.withOrigin(originType: OriginType?): KotlinTypeBase {
    // Delegating types are unwrapped recursively, so wrapping always applies to the underlying
    // type.
    if (this is DelegatingType) return origin.withOrigin(originType)
    // A null origin, or one equal to the type itself, returns the type unchanged. Kinds other than
    // simple or flexible throw.
    if (originType != null && originType != this) {
        return when (this) {
            is SimpleBase -> SimpleWrapper(this, originType)
            is FlexibleType -> FlexibleWrapper(this, originType)
            else -> throw DownloadException2()
        }
    }
    return this
}

fun StringBuilder.appendTypeDescriptor(type: OriginType) {
    append(mapToJvmType(type))
}

fun <E> newArray(capacity: Int): Array<out E?> {
    // A negative capacity throws IllegalArgumentException. Zero gives an empty array.
    require(capacity >= 0) { "capacity must be non-negative." }
    @Suppress("UNCHECKED_CAST")
    return arrayOfNulls<Any>(capacity) as Array<E?>
}

fun String.capitalize(): String {
    if (isEmpty()) return this
    // Only an ASCII lowercase first letter is uppercased, so "abc" gives "Abc" and "1abc" stays as
    // it is.
    return first().let { if (it in 'a'..'z') it.uppercaseChar() else it } + substring(1)
}

/**
 * Bit 1 of [mask] forces the return type into the signature, bit 2 forces the name.
 */
fun getJvmSignature(
    descriptor: CallableDescriptor,
    withReturnType: Boolean = false,
    withName: Boolean = false,
    mask: Int = 3
): String {
    // Each flag is on if its boolean or its mask bit is set. With the default mask of 3 both are
    // on, while mask 1 with withName false includes only the return type.
    val includeReturnType = withReturnType || mask and 1 != 0
    val includeName = withName || mask and 2 != 0
    return buildString {
        if (includeName) {
            append(if (descriptor is ConstructorDescriptor) "<init>" else descriptor.name.asString())
        }
        append("(")
        // An extension receiver is written as the first parameter, ahead of the value parameters.
        descriptor.extensionReceiverParameter?.let { appendTypeDescriptor(it.type) }
        for (parameter in descriptor.valueParameters) {
            appendTypeDescriptor(parameter.type)
        }
        append(")")
        if (!includeReturnType) return@buildString
        // Constructors always end in "V". Other callables do so only when their return type is
        // Unit and not Nothing and they are not property-like. Otherwise the mapped return type is
        // appended.
        val hasVoidReturn = if (descriptor is ConstructorDescriptor) true
        else descriptor.returnType!!.isUnit && !descriptor.returnType!!.isNothing && descriptor !is PropertyDescriptorLike
        if (hasVoidReturn) {
            append("V")
        } else {
            appendTypeDescriptor(descriptor.returnType!!)
        }
    }
}

fun DeclarationDescriptorLike.getOwnerJvmName(): String? {
    val mapper = JvmNameMapper
    // Yields null for local declarations, for parents that are not classes or have special names,
    // and for originals that are not functions.
    if (isLocal()) return null
    val parent = containingDeclaration as? ClassDescriptorLike ?: return null
    if (parent.name.isSpecial) return null

    val function = original as? FunctionDescriptorLike ?: return null
    return mapper.methodSignature(parent, getJvmSignature(function, false, false, 3))
}

fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}

fun <T> copyOfArray(array: Array<T>, newSize: Int): Array<T?> = array.copyOf(newSize)

fun createNoOpDisposable(): mu0 = NoOpDisposable(RxDefaults.noOpRunnable)

inline val ItemsHolder<*>.sizeOf: Int get() = items.size

val TextInputLayout.textOrEmpty: String
    get() = editText?.text?.toString() ?: ""

fun GroupsViewBindingLike.getInputTextOrNull(): String? = inputLayout.editText?.text?.toString()

fun OriginType.getOriginType(): OriginType? = if (this is DelegatingType) wrappedType else null

fun <T : ViewDataBinding> inflateBinding(
    inflater: LayoutInflater,
    layoutId: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // attachToParent is forced to false when there is no parent, so a root-less inflate never asks
    // to attach.
    val binding: ViewDataBinding = hl0.b(inflater, layoutId, parent, if (parent == null) false else attachToParent)
    @Suppress("UNCHECKED_CAST")
    return binding as T
}

/**
 * Bits 2 and 4 of [mask] reset [parent] and [attachToParent] to their defaults.
 */
fun inflateBindingDefault(
    inflater: LayoutInflater,
    layoutId: Int,
    parent: ViewGroup?,
    attachToParent: Boolean,
    mask: Int,
): ViewDataBinding =
    inflateBinding<ViewDataBinding>(
        inflater,
        layoutId,
        if (mask and 2 != 0) null else parent,
        if (mask and 4 != 0) false else attachToParent
    )

/**
 * The origin contributes only when it is a delegating type. Otherwise getOriginType is null and
 * withOrigin returns the unwrapped receiver.
 */
fun KotlinTypeBase.rewrapWithOrigin(origin: OriginType): KotlinTypeBase = withOrigin(origin.getOriginType())

/**
 * Only 1 and 2 count as valid. Every other value gives false.
 */
fun isValidStatus(status: Int): Boolean = status == 1 || status == 2

val OriginType.isSpecialClassType: Boolean
    get() = unwrap().let { unwrapped ->
        unwrapped is SpecialType ||
                (unwrapped is FlexibleType && unwrapped.delegate() is SpecialType)
    }

val OriginType.isNothing: Boolean get() = PrimitiveTypes.isNothing(this)

/**
 * The index must lie within the string, or the character lookup throws. The ASCII mode accepts
 * only 'A' to 'Z'.
 */
fun String.isUpperCaseAt(index: Int, asciiOnly: Boolean): Boolean =
    if (asciiOnly) {
        this[index] in 'A'..'Z'
    } else {
        Character.isUpperCase(this[index])
    }

fun String.logInfo(label: String) {
    // Logs under the tag "AppLog: " as "label: value".
    Log.i("AppLog: ", "$label: $this")
}

fun mapToJvmType(type: OriginType): JvmTypeLike =
    JvmTypeMapper.mapType(
        type,
        TypeContextNone,
        JvmTypeFlags.standard,
        JvmTypeFactoryLike,
        EmptyLambdas.NOOP_TERNARY
    ) as JvmTypeLike

fun <E> Array<E?>.setNull(index: Int) {
    this[index] = null
}

/**
 * from is inclusive and to is exclusive. When from is not less than to, nothing changes.
 */
fun <E> Array<E?>.nullifyRange(from: Int, to: Int) {
    for (idx in from until to) {
        setNull(idx)
    }
}

fun <T> DispatchableLike<in T>.resumeWith(delegate: Continuation<in T>, undispatched: Boolean) {
    // The state is read once, and a present exception always takes precedence over the result.
    val state = takeState()
    val exception = getException(state)
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getResult(state))
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatcher = delegate as au0<T>
        val continuation = dispatcher.x
        val value = dispatcher.v
        val context = continuation.context
        // The context is switched before resuming. The finally block restores the old state when
        // no undispatched completion record exists or when that record reports completion.
        val oldState = zm4.c(context, value)

        val updated: ThreadContextElementLike<Any?>? =
            if (oldState !== zm4.a) {
                ContinuationsKt.updateUndispatched(continuation, context, oldState)
            } else {
                null
            }
        try {
            dispatcher.x.resumeWith(result)
        } finally {
            if (updated == null || updated.isUndispatchedCompletion()) {
                zm4.a(context, oldState)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}
