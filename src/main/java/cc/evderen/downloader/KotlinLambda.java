package cc.evderen.downloader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of the hand-compiled suspend lambdas: the Kotlin stdlib's SuspendLambda, whose
 * invokeSuspend they override with the raw step result (a value, or a Result.Failure).
 */
public abstract class KotlinLambda extends SuspendLambda {
    @SuppressWarnings("unchecked")
    public KotlinLambda(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
