/*
 * Sends on the view model's successSignal, suspending for as long as that send suspends.
 */
package cc.evderen.downloader

internal suspend fun LoginSuccessCoroutine(viewModel: LoginViewModel) {
    viewModel.successSignal.send()
}
