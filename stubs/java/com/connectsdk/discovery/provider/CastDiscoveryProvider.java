// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. Named when registering a service with the DiscoveryManager; it searches no network.
package com.connectsdk.discovery.provider;

public class CastDiscoveryProvider {
}
