/*
 * Client side of the IDynamiteLoaderV2 binder interface. Each method writes a context wrapper, a
 * module id, a minimum version and a cursor wrapper into a parcel and sends it to the remote
 * binder. It reads back a binder and returns it as an ObjectWrapper. The two methods differ only
 * in transaction code.
 */
package cc.evderen.downloader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends BinderProxy implements DynamiteLoader {
    public DynamiteLoaderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 2);
    }

    @Override
    public final ObjectWrapper loadModule(ObjectWrapper context, String moduleId, int minVersion, ObjectWrapper cursor) throws RemoteException {
        // The write order (context, id, version, cursor) must match the order the remote side
        // reads, or its fields would be misread.
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongBinder(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        ParcelUtils.writeStrongBinder(data, cursor);
        // loadModule uses code 3 and loadModuleV2 uses code 2, so the codes do not follow the
        // order of the methods.
        Parcel result = transact(3, data);
        ObjectWrapper objectWrapper = ObjectWrapper.Stub.asInterface(result.readStrongBinder());
        // The reply is recycled only after its binder has been read and wrapped, so nothing reads
        // from a parcel that has gone back to the pool.
        result.recycle();
        return objectWrapper;
    }

    @Override
    public final ObjectWrapper loadModuleV2(ObjectWrapper context, String moduleId, int minVersion, ObjectWrapper cursor) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongBinder(data, context);
        data.writeString(moduleId);
        data.writeInt(minVersion);
        ParcelUtils.writeStrongBinder(data, cursor);
        Parcel result = transact(2, data);
        ObjectWrapper objectWrapper = ObjectWrapper.Stub.asInterface(result.readStrongBinder());
        result.recycle();
        return objectWrapper;
    }
}
