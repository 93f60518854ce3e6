// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. It searches no network, so it finds no device unless one is handed to addDevice
// (a hook of this stand-in); listeners hear of such devices once discovery has started. A new
// application (as each test has) gets a new manager.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {

    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Map<Class<? extends DeviceService>, Class<?>> services = new LinkedHashMap<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private List<CapabilityFilter> capabilityFilters;
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean started;
    private Context context;

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new DiscoveryManager();
            instance.context = application;
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void registerDeviceService(Class<? extends DeviceService> deviceClass, Class<?> discoveryClass) {
        services.put(deviceClass, discoveryClass);
    }

    public void setCapabilityFilters(CapabilityFilter... filters) {
        capabilityFilters = Arrays.asList(filters);
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        for (ConnectableDevice device : devices.values()) notifyAdded(device);
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return devices;
    }

    public void addDevice(ConnectableDevice device) {
        devices.put(device.getId(), device);
        if (started) notifyAdded(device);
    }

    private void notifyAdded(ConnectableDevice device) {
        for (DiscoveryManagerListener l : listeners) l.onDeviceAdded(this, device);
    }
}
