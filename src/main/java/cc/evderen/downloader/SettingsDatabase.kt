package cc.evderen.downloader

import androidx.room.RoomDatabase

/**
 * The DAOs of the database the settings are stored in, as the settings screen reaches them
 * (clearing the search history).
 */
class SettingsDatabase(db: RoomDatabase) {
    val searchHistoryDao: SearchDao = SearchDaoImpl(db)
}
