/*
 * Waits three seconds, then opens the small picture URI only if the user is still logged in.
 */
package cc.evderen.downloader

import kotlinx.coroutines.delay

suspend fun getUserInfo(viewModel: HomeActivityViewModel) {
  delay(3000)
  if (viewModel.sessionManager.isLoggedIn) {
    viewModel.getNavigator().openUri(viewModel.sessionManager.getSmallPicture())
  }
}
