// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. A device on the network with the services it speaks.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ConnectableDevice {

    private final String id;
    private final List<DeviceService> services;

    public ConnectableDevice(String id, DeviceService... services) {
        this.id = id;
        this.services = Arrays.asList(services);
    }

    public String getId() {
        return id;
    }

    public Collection<DeviceService> getServices() {
        return services;
    }

    public void disconnect() {
        for (DeviceService service : services) service.disconnect();
    }
}
