/*
 * Base for binder objects that implement FlagProvider under the IFlagProvider descriptor. It also
 * turns a raw IBinder into a FlagProvider for callers.
 */
package cc.evderen.downloader;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {

    public FlagProviderStub() {
        super("com.google.android.gms.flags.IFlagProvider");
    }

    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder that lives in this process returns its local FlagProvider directly. Any other
        // binder is wrapped in a FlagProviderProxy, and a null binder gives null.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (queryLocalInterface instanceof FlagProvider) {
            return (FlagProvider) queryLocalInterface;
        }
        return new FlagProviderProxy(binder);
    }
}
