package cc.evderen.downloader

/**
 * DAO of the skipping durations stored with downloads; reads and writes go through DownloadItemDao.
 */
interface SkippingDurationDao
