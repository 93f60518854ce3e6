package cc.evderen.downloader

import android.view.View
import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.R
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import cc.evderen.cinemana.ui.home_activity.CastButton
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DLNAService

/**
 * The DLNA cast button's click: lists the DLNA devices found so far; the one picked becomes the
 * device DLNAControllerService casts to.
 */
class CastButtonClickListener(private val castButton: CastButton) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The service is started by CastButtonInitCoroutine; until it has been created there is
        // nothing to cast to.
        val service = try {
            DLNAControllerService.instance
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        val devices = try {
            DiscoveryManager.getInstance().allDevices.values
                .filter { service.hasService("DLNA", it.services) }
        } catch (e: IllegalStateException) {
            emptyList()
        }
        if (devices.isEmpty()) {
            showToast(castButton.context, castButton.context.getString(R.string.dlna_no_devices))
            return
        }
        AlertDialog.Builder(castButton.context)
            .setTitle(R.string.dlna_pick_device)
            .setItems(devices.map { it.id }.toTypedArray()) { _, which ->
                val device = devices[which]
                service.device = device
                service.dlnaService = device.services.filterIsInstance<DLNAService>().firstOrNull()
                DLNAControllerService.isCasting = true
            }
            .show()
    }
}
