package cc.evderen.downloader

import com.connectsdk.discovery.DiscoveryManager

/**
 * EventBus event posted when the DLNA device list may have changed; the home screen enables its
 * DLNA cast button while the manager knows of any device.
 */
class DlnaDiscoveryEvent(val discoveryManager: DiscoveryManager?)
