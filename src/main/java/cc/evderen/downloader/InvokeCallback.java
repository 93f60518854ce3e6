package cc.evderen.downloader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Data-binding callback for a no-argument Kotlin function variable: invoking it hands the fixed
 * source id to the binding's listener, which runs the bound expression.
 */
public final class InvokeCallback implements Function0<Unit> {

    public final InvokeCallbackListener listener;
    public final int sourceId;

    public interface InvokeCallbackListener {

        Unit _internalCallbackInvoke(int sourceId);

    }

    public InvokeCallback(InvokeCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return listener._internalCallbackInvoke(sourceId);
    }
}
