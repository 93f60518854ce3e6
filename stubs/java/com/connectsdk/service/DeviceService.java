// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. One protocol (DLNA, DIAL, ...) that a discovered device speaks.
package com.connectsdk.service;

public class DeviceService {

    private final String serviceName;

    public DeviceService(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    // Nothing is held open by this stand-in, so there is nothing to close.
    public void disconnect() {
    }
}
