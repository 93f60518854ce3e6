// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. The capabilities a device must have to be of interest.
package com.connectsdk.discovery;

import java.util.Arrays;
import java.util.List;

public class CapabilityFilter {

    private final List<String> capabilities;

    public CapabilityFilter(String... capabilities) {
        this.capabilities = Arrays.asList(capabilities);
    }
}
