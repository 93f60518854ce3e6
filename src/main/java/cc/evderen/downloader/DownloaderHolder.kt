/*
 * Gives shared access to download settings and the download DAO. Each comes from the running
 * service's download manager when there is one, and otherwise from a lazily built component set.
 */
package cc.evderen.downloader

import cc.evderen.downloader.services.DownloaderService

class DownloaderHolder{
  companion object {
    val lazyLocator: Lazy<DownloadComponents> = lazy {
      // The instance is checked again under the lock before the factory runs and stores it.
      DownloadComponents.instance ?: synchronized(DownloadComponents) {
        if (DownloadComponents.instance != null) {
          DownloadComponents.instance!!
        } else {
          DownloadComponents.factory().also { DownloadComponents.instance = it }
        }
      }
    }

    val lazyPreferences: Lazy<DownloadSettings> = lazy {
      // The value is cached after the first success; if both sources are null it throws, and a
      // later access tries again.
      getDownloadManager() ?: lazyLocator.value.settings ?: throw DownloaderUnavailableException
    }
    val lazyDatabase: Lazy<DownloadDao> = lazy {
      getDownloadManager() ?: lazyLocator.value.preferences ?: throw DownloaderUnavailableException
    }

    fun getDownloadManager(): DownloadManager? {
      var mInstance: DownloaderService? = null
      if (DownloaderService.running) {
        mInstance = DownloaderService.instance
      }
      return mInstance?.downloadManager
    }

    val preferences
      @JvmName("preferencesValue") get() = lazyPreferences.value

    @JvmStatic
    fun getPreferences(): DownloadSettings = lazyPreferences.value


    val database
      @JvmName("databaseValue") get() = lazyDatabase.value

    @JvmStatic
    fun getDatabase(): DownloadDao = lazyDatabase.value

    @JvmStatic
    fun getDownloadDao(): DownloadDao = lazyDatabase.value
  }
}
