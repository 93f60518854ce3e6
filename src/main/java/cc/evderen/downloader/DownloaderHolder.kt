package cc.evderen.downloader

import cc.evderen.downloader.services.DownloaderService

class DownloaderHolder{
  companion object {
    val lazyLocator: Lazy<DownloadComponents> = lazy {
      // Checked again under the lock so creator runs once even when threads race; the rest reuse
      // the stored instance.
      DownloadComponents.instance ?: synchronized(DownloadComponents) {
        if (DownloadComponents.instance != null) {
          DownloadComponents.instance!!
        } else {
          DownloadComponents.creator().also { DownloadComponents.instance = it }
        }
      }
    }

    val lazyPreferences: Lazy<DownloadSettings> = lazy {
      // A running service's manager wins over the locator, and the result is cached, so a service
      // started later is not picked up.
      getDownloadManager() ?: lazyLocator.value.settings ?: throw DownloaderUnavailableException
    }
    val lazyDatabase: Lazy<DownloadDao> = lazy {
      getDownloadManager() ?: lazyLocator.value.dao ?: throw DownloaderUnavailableException
    }

    /**
     * Null whenever the service is not running, even if an instance is still referenced.
     */
    fun getDownloadManager(): DownloadManager? {
      var mInstance: DownloaderService? = null
      if (DownloaderService.isRunning) {
        mInstance = DownloaderService.instance
      }
      return mInstance?.downloadManager
    }

    val preferences
      get() = lazyPreferences.value


    val database
      get() = lazyDatabase.value
  }
}
