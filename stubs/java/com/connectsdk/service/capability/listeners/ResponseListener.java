// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. The answer of a device service to one command.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {

    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
