package cc.evderen.downloader

import androidx.room.RoomDatabase

/**
 * Room base of the app's local database ("localDatabase.db"); AppDatabase adds the download DAOs.
 */
abstract class AppDatabase2 : RoomDatabase()
