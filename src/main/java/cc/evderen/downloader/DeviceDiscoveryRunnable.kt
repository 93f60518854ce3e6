/*
 * Sets up and starts Connect SDK device discovery for the DLNA controller service when run. It
 * checks the service's subscription first and does nothing when that is null or disposed.
 * Otherwise it initialises the shared DiscoveryManager and registers five device services with
 * their discovery providers. It then applies the two capability filters, adds a listener tied to
 * the service, turns pairing off and starts scanning.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.CastDiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.discovery.provider.ZeroconfDiscoveryProvider
import com.connectsdk.service.AirPlayService
import com.connectsdk.service.CastService
import com.connectsdk.service.DIALService
import com.connectsdk.service.DLNAService
import com.connectsdk.service.WebOSTVService

/**
 * Starts DLNA device discovery for the service, off the main thread, while the service's start-up
 * timer is still live (the same steps as ActionRunnable's kind 4).
 */
class DeviceDiscoveryRunnable(
    private val service: DLNAControllerService,
    private val context: Context,
    private val videoFilter: CapabilityFilter,
    private val imageCapabilities: CapabilityFilter
) : Runnable {
    override fun run() {
        val subscription = service.subscription
        if (subscription != null && !subscription.isDisposed) {
            // init comes before getInstance, so the shared manager exists for this context when it
            // is fetched.
            DiscoveryManager.init(context)
            val manager = DiscoveryManager.getInstance()
            manager.registerDeviceService(AirPlayService::class.java, ZeroconfDiscoveryProvider::class.java)
            manager.registerDeviceService(DIALService::class.java, SSDPDiscoveryProvider::class.java)
            manager.registerDeviceService(DLNAService::class.java, SSDPDiscoveryProvider::class.java)
            manager.registerDeviceService(WebOSTVService::class.java, SSDPDiscoveryProvider::class.java)
            manager.registerDeviceService(CastService::class.java, CastDiscoveryProvider::class.java)
            // Discovery reports devices that match either of the two filters.
            manager.setCapabilityFilters(videoFilter, imageCapabilities)
            manager.addListener(DeviceDiscoveryListener(service))
            manager.setPairingLevel(DiscoveryManager.PairingLevel.OFF)
            manager.start()
        }
    }
}
