package cc.evderen.downloader;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface that lists service info and session ids; each call may fail with
 * RemoteException across the process boundary.
 */
public interface EventListService extends IInterface {
    List<ServiceInfo> getServices() throws RemoteException;

    int[] getSessionIds() throws RemoteException;
}
