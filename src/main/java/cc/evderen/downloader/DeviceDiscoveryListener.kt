package cc.evderen.downloader

import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import org.greenrobot.eventbus.EventBus

/**
 * Hears of each device found and tells the home screen the device list changed, so its DLNA cast
 * button is enabled.
 */
class DeviceDiscoveryListener(private val service: DLNAControllerService) : DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
        EventBus.getDefault().post(DlnaDiscoveryEvent(manager))
    }
}
