package cc.evderen.downloader

/**
 * The module of the app database (localDatabase.db) and its DAOs; DatabaseProvider builds what it provides.
 */
class DatabaseModule
