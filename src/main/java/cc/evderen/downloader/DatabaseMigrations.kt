package cc.evderen.downloader

/**
 * The app database's schema steps (localDatabase.db, SchemaMigrations): each step is a function of a
 * MigrationScope that runs its statements on the database it was built with.
 */
object DatabaseMigrations {
    /** What a schema step is run in; the steps read nothing from it. */
    class MigrationScope<T>
}
