/*
 * Ends the subscription kept in the holder once one result or one error has been handed to the
 * callback.
 */
package cc.evderen.downloader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

/**
 * Consumer that passes the value to a callback (success in mode 0, error otherwise) and then
 * disposes and clears the held disposable.
 */
public final class DisposingConsumer implements Consumer {
    public final OneArgFunction callback;
    public final Ref.ObjectRef disposable;
    public final int mode;

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0:
                final OneArgFunction success = this.callback;
                final Ref.ObjectRef disposable = this.disposable;
                // The callback runs before disposal. If it throws, the holder is left untouched.
                success.invoke(o);
                final Disposable current = (Disposable) disposable.element;
                if (current != null) {
                    current.dispose();
                }
                // Clearing the holder means a later call finds null and skips dispose, so this
                // holder never disposes the same object twice.
                disposable.element = null;
                return;
            default:
                final OneArgFunction error = this.callback;
                final Ref.ObjectRef disposable2 = this.disposable;
                // In any mode other than 0 the value must be a Throwable. It is logged before the
                // error callback receives it.
                final Throwable throwable = (Throwable) o;
                LifecycleScopes.handleError(throwable);
                error.invoke(throwable);
                final Disposable current2 = (Disposable) disposable2.element;
                if (current2 != null) {
                    current2.dispose();
                }
                disposable2.element = null;
                return;
        }
    }

    public DisposingConsumer(final OneArgFunction callback, final Ref.ObjectRef disposable, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.disposable = disposable;
    }
}
