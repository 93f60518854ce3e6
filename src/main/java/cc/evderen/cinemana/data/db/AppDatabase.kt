/*
 * Declares seven abstract accessors on top of AppDatabase2 that a concrete subclass must supply.
 * Callers get the download, subtitle, download collection, skippable scene, skipping duration,
 * video model and video status DAOs from one database instance.
 */
package cc.evderen.cinemana.data.db

import cc.evderen.downloader.AppDatabase2
import cc.evderen.downloader.DownloadCollectionDao
import cc.evderen.downloader.DownloadItemDao
import cc.evderen.downloader.SkippableSceneDao
import cc.evderen.downloader.SkippingDurationDao
import cc.evderen.downloader.SubtitleDao
import cc.evderen.downloader.VideoModelDao
import cc.evderen.downloader.VideoStatusDao

abstract class AppDatabase : AppDatabase2() {
    abstract fun downloadDao(): DownloadItemDao
    abstract fun subtitleDao(): SubtitleDao
    abstract fun downloadCollectionDao(): DownloadCollectionDao
    abstract fun skippableSceneDao(): SkippableSceneDao
    abstract fun skippingDurationDao(): SkippingDurationDao
    abstract fun videoModelDao(): VideoModelDao
    abstract fun videoStatusDao(): VideoStatusDao
}
