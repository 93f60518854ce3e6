/*
 * Moves a version 1 Downloads table to version 2 by rebuilding it: a new table with the version 2
 * layout is filled from the old one, then the old table is dropped, the copy takes its name, and
 * the unique index is created again.
 */
package cc.evderen.downloader.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class DownloadsMigration1To2 extends Migration {
    public final RoomDatabase.Callback callback;

    public DownloadsMigration1To2() {
        super(1, 2);
        callback = new DownloadsDatabase.DatabaseCallback();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Downloads` (`task_id` INTEGER NOT NULL, `external_id` TEXT NOT NULL, `progress_bytes` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `img` TEXT NOT NULL, `path` TEXT NOT NULL, `size_bytes` INTEGER NOT NULL, `status` INTEGER NOT NULL, `last_updated` TEXT NOT NULL, PRIMARY KEY(`task_id`, `external_id`))");
        // Columns are copied by name, so each listed column must exist in the old table; two rows
        // sharing a (task_id, external_id) pair make this plain INSERT fail.
        database.execSQL("INSERT INTO `_new_Downloads` (path,img,last_updated,size_bytes,progress_bytes,task_id,external_id,title,url,status) SELECT path,img,last_updated,size_bytes,progress_bytes,task_id,external_id,title,url,status FROM `Downloads`");
        database.execSQL("DROP TABLE `Downloads`");
        database.execSQL("ALTER TABLE `_new_Downloads` RENAME TO `Downloads`");
        // The index went away with the old table, so it is created again for schema validation to
        // pass.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `id` ON `Downloads` (`task_id`, `external_id`)");
        callback.onCreate(database);
    }
}
