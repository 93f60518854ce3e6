package cc.evderen.downloader

/**
 * DAO of the skippable scenes of downloads (SkippableSceneDB); reads and writes go through DownloadItemDao.
 */
interface SkippableSceneDao
