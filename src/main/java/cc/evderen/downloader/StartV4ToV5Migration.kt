/*
 * Renames the TranslationDB table to SubtitleDb on the given database during migration and ignores
 * the migration scope argument.
 */
package cc.evderen.downloader

import androidx.sqlite.db.SupportSQLiteDatabase

class StartV4ToV5Migration(private val database: SupportSQLiteDatabase) :
    Function1<DatabaseMigrations.MigrationScope<Unit>, Unit> {
    override fun invoke(p1: DatabaseMigrations.MigrationScope<Unit>) {
        database.execSQL("ALTER TABLE TranslationDB RENAME TO SubtitleDb")
    }
}
