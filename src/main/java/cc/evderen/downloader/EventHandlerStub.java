/*
 * Binder stub for the named event handler interface. It decodes incoming transactions and passes
 * them to the subclass, which must also be an EventHandler because of the casts.
 */
package cc.evderen.downloader;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerStub extends ParcelBase implements RemoteEventHandler {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 returns count() and code 1 delivers an event. Any other code returns false to
        // mark it unhandled.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            int c = ((EventHandler) this).count();
            reply.writeNoException();
            reply.writeInt(c);
        } else {

            // Fields are read in a fixed order: two strings, a typed Bundle, then a long. The
            // order must match how the caller wrote them.
            String json = data.readString();
            String string2 = data.readString();

            Bundle bundle = ParcelUtils.readTypedObject(data, Bundle.CREATOR);
            long readLong = data.readLong();
            ((EventHandler) this).onEvent(json, string2, bundle, readLong);
            reply.writeNoException();
        }
        return true;
    }
}
