package cc.evderen.downloader

/**
 * Remembers whether the service is down (pref "key_service_is_down"), then shows the status
 * screen for an outage or maintenance, or opens home.
 */
class ServiceStatusHandler(private val viewModel: SplashViewModel) : (ServiceStatus) -> Unit {
    override fun invoke(status: ServiceStatus) {
        val down = status is ServiceStatus.OutageStatus
        viewModel.preferences.editor.putBoolean("key_service_is_down", down).apply()
        val contract = viewModel.contract
        if (!contract.checkState()) return
        if (down) {
            contract.showServiceStatus(status)
        } else {
            contract.openHome()
        }
    }
}
