/*
 * Ends the subscription kept in the holder once one result or one error has been handed to the
 * callback.
 */
package cc.evderen.downloader;

/**
 * Consumer that passes the value to a callback (success in mode 0, error otherwise) and then
 * disposes and clears the held disposable.
 */
public final class DisposingConsumer implements Consumer {
    public final OneArgFunction callback;
    public final DisposableHolder disposable;
    public final int mode;

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0:
                final OneArgFunction success = this.callback;
                final DisposableHolder disposable = this.disposable;
                // The callback runs before disposal. If it throws, the holder is left untouched.
                success.invoke(o);
                final Disposable current = (Disposable) disposable.value;
                if (current != null) {
                    current.dispose();
                }
                // Clearing the holder means a later call finds null and skips dispose, so this
                // holder never disposes the same object twice.
                disposable.value = null;
                return;
            default:
                final OneArgFunction error = this.callback;
                final DisposableHolder disposable2 = this.disposable;
                // In any mode other than 0 the value must be a Throwable. It is logged before the
                // error callback receives it.
                final Throwable throwable = (Throwable) o;
                LifecycleScopes.logError(throwable);
                error.invoke(throwable);
                final Disposable current2 = (Disposable) disposable2.value;
                if (current2 != null) {
                    current2.dispose();
                }
                disposable2.value = null;
                return;
        }
    }

    public DisposingConsumer(final OneArgFunction callback, final DisposableHolder disposable, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.disposable = disposable;
    }
}
