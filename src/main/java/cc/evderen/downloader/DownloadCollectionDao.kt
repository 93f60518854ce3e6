package cc.evderen.downloader

/**
 * DAO of the download collections (DownloadsCollectionItem); reads and writes go through DownloadItemDao.
 */
interface DownloadCollectionDao
