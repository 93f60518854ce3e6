package cc.evderen.downloader

/**
 * DAO of the subtitles downloaded with a video (SubtitleDb); reads and writes go through DownloadItemDao.
 */
interface SubtitleDao
