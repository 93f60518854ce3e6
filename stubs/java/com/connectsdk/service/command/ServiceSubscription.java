// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. A listener's subscription to a device's updates.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {

    void unsubscribe();
}
