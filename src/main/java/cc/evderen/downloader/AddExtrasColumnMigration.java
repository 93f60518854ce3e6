/*
 * Migration that adds an extras BLOB column to transport_contexts and swaps its backend-priority
 * index for a unique one that also covers extras.
 */
package cc.evderen.downloader;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class AddExtrasColumnMigration implements EventStoreSchema.Migration {
    public static final AddExtrasColumnMigration INSTANCE = new AddExtrasColumnMigration();

    @Override
    public final void upgrade(SQLiteDatabase db) {
        List<EventStoreSchema.Migration> migrations = EventStoreSchema.migrations;
        db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // Created before the old index is dropped, so the table keeps an index on these columns
        // throughout.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        db.execSQL("DROP INDEX contexts_backend_priority");
    }
}
