/*
 * Client-side Binder proxy for the cast framework's notification actions provider interface. Each
 * call sends the parcel from obtainData under its transaction code and reads the typed reply. It
 * then recycles the reply, so the returned list or array must be fully read before the recycle
 * call.
 */
package cc.evderen.downloader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NotificationActionsProxy extends BinderProxyBase implements NotificationActionsProvider {
    public NotificationActionsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider", 1);
    }
    @Override
    public final List<NotificationAction> getServices() throws RemoteException {
        Parcel reply = transact(3, obtainData());
        ArrayList<NotificationAction> actions = reply.createTypedArrayList(NotificationAction.CREATOR);
        reply.recycle();
        return actions;
    }
    @Override
    public final int[] getSessionIds() throws RemoteException {
        Parcel reply = transact(4, obtainData());
        int[] indices = reply.createIntArray();
        reply.recycle();
        return indices;
    }
}
