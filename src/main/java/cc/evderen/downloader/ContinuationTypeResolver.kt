/*
 * Finds the declared result type of a captured callable, unwrapping suspend functions through
 * their Continuation parameter.
 */
package cc.evderen.downloader

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.coroutines.Continuation

class ContinuationTypeResolver(private val continuation: TypeCapture<Any>) :
    Function0<Type> {
    override fun invoke(): Type {
        var type: Type? = null
        // For suspend functions the real return type is the lower bound of the Continuation argument
        if ((continuation.callable() as? ReflectedSuspendCallable)?.isSuspend == true) {
            // For suspend callables the continuation is the last parameter; for example, a suspend
            // function returning String ends in Continuation<? super String>, whose lower bound is
            // String.
            val continuationType = continuation.capture().parameterTypes().last() as? ParameterizedType
            if (continuationType?.rawType == Continuation::class.java) {
                // single() throws unless Continuation has exactly one type argument.
                val argument = continuationType.actualTypeArguments.single() as? WildcardType
                type = argument?.lowerBounds?.first()
            }
        }
        // Falls back to the plain return type when the callable is not suspend or no lower bound
        // was found.
        return type ?: continuation.capture().returnType()
    }
}
