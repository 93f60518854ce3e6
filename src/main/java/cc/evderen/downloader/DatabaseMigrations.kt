package cc.evderen.downloader

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The app database's later schema steps (3 to 4, 4 to 5) as Room migrations. */
object DatabaseMigrations {
    /** The versions a step moves the database between. */
    class MigrationScope(val startVersion: Int, val endVersion: Int)

    /** A Room migration that builds the step for the database being migrated and runs it. */
    fun migration(from: Int, to: Int, step: (SupportSQLiteDatabase) -> (MigrationScope) -> Unit) =
        object : Migration(from, to) {
            override fun migrate(database: SupportSQLiteDatabase) = step(database)(MigrationScope(from, to))
        }

    val MIGRATION_3_4 = migration(3, 4) { MigrationV3ToV4Action(it) }
    val MIGRATION_4_5 = migration(4, 5) { StartV4ToV5Migration(it) }
}

/** Runs one SQL statement that returns nothing. */
fun SupportSQLiteDatabase.execSql(sql: String) = execSQL(sql)
