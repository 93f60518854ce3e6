// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. Told of each device the DiscoveryManager finds.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

public interface DiscoveryManagerListener {

    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);
}
