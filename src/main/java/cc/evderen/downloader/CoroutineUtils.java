package cc.evderen.downloader;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;

/** The coroutine calls of the hand-compiled suspend lambdas, with their continuation passed by hand. */
public final class CoroutineUtils {
    /** A step resumed with a failure rethrows it. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** coroutineScope(block): runs the block in a child scope of the caller's coroutine. */
    @SuppressWarnings("unchecked")
    public static Object runInScope(Object block, Continuation<?> continuation) {
        return CoroutineScopeKt.coroutineScope((Function2) block, continuation);
    }
}
