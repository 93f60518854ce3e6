// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. Registered with the DiscoveryManager; no device of this kind is ever found.
package com.connectsdk.service;

public class AirPlayService extends DeviceService {

    public AirPlayService() {
        super("AirPlay");
    }
}
