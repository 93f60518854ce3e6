/*
 * Builds and checks the SQLite schema behind a Room database holding one Downloads table, keyed by
 * the pair task_id and external_id. Room calls createOpenHelper to get a helper whose delegate
 * creates the tables in a fresh file, checks the stored layout after open or migration, and stores
 * the opened handle in onOpen. Schema version 2 is declared, and files at version 1 are moved up
 * by the listed migration. The DAO is built lazily on first request and then shared, and
 * clearAllTables empties the table in a single transaction.
 */
package cc.evderen.downloader.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cc.evderen.downloader.DownloadsDao;
import cc.evderen.downloader.DownloadsDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DownloadsDatabase_Impl extends DownloadsDatabase {
    /**
     * Volatile so that the double-checked lazy setup in downloadsDao shows other threads a fully
     * built DAO.
     */
    public volatile DownloadsDao downloadDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only Downloads is
        // tracked for change notifications.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Downloads");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hash strings passed after the delegate are the identity hash that the master
        // table must hold and a legacy hash still accepted from older files.
        final RoomOpenHelper _openHelperConfiguration = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // With a composite primary key, one task_id may appear with several external_id
                // values, but each pair appears only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Downloads` (`task_id` INTEGER NOT NULL, `external_id` TEXT NOT NULL, `progress_bytes` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `img` TEXT NOT NULL, `path` TEXT NOT NULL, `size_bytes` INTEGER NOT NULL, `status` INTEGER NOT NULL, `last_updated` TEXT NOT NULL, PRIMARY KEY(`task_id`, `external_id`))");
                // The unique index `id` is part of the expected layout, so leaving it out here
                // would make onValidateSchema fail.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `id` ON `Downloads` (`task_id`, `external_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps the identity hash in row 42 of its master table and compares it on
                // later opens to spot a schema change made without a version bump.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31dc2143b4d2e185b32e53ba0a60c329')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Downloads`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the handle before the invalidation tracker is set up and before any
                // callbacks run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS content-sync triggers after a migration; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, SQLite type, NOT NULL flag, position in the primary
                // key (0 when outside it), default value and type origin. task_id is key position
                // 1 and external_id is position 2, matching PRIMARY KEY(task_id, external_id).
                final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(10);
                _columnsDownloads.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1, null, 1));
                _columnsDownloads.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 2, null, 1));
                _columnsDownloads.put("progress_bytes", new TableInfo.Column("progress_bytes", "INTEGER", true, 0, null, 1));
                _columnsDownloads.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsDownloads.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsDownloads.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, 1));
                _columnsDownloads.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsDownloads.put("size_bytes", new TableInfo.Column("size_bytes", "INTEGER", true, 0, null, 1));
                _columnsDownloads.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsDownloads.put("last_updated", new TableInfo.Column("last_updated", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloads = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloads = new HashSet<TableInfo.Index>(1);
                _indicesDownloads.add(new TableInfo.Index("id", true, Arrays.asList("task_id", "external_id")));
                final TableInfo _infoDownloads = new TableInfo("Downloads", _columnsDownloads, _foreignKeysDownloads, _indicesDownloads);
                // Reads the table as it exists in the file. Any difference in columns, key order,
                // foreign keys or index fails validation, with both layouts given in the message,
                // and Room then refuses to open the database.
                final TableInfo _existingDownloads = TableInfo.read(_db, "Downloads");
                if (!_infoDownloads.equals(_existingDownloads)) {
                    return new RoomOpenHelper.ValidationResult(false, "Downloads(cc.evderen.downloader.data.db.DownloadItem).\n"
                            + " Expected:\n" + _infoDownloads + "\n"
                            + " Found:\n" + _existingDownloads);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "31dc2143b4d2e185b32e53ba0a60c329", "233d58bd17fe4ee0fa0fb1da3d2da7ad");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The SQLite helper builder needs a context, so a missing one fails here before any file
        // is touched.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelperConfiguration).build();
        // The factory only builds the helper; the delegate methods run when a database handle is
        // first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Deleting every row does disk I/O, so calls from the main thread are rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is never reached, and endTransaction
            // in finally rolls back, so no partial clear is kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Downloads`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // A new migration object is built on each call; the spec map is not read because no specs
        // are required.
        return Arrays.asList(new DownloadsMigration1To2());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
        map.put(DownloadsDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public DownloadsDao downloadsDao() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from each building a DAO.
        if (downloadDao != null) {
            return downloadDao;
        } else {
            synchronized(this) {
                if(downloadDao == null) {
                    downloadDao = new DownloadsDao_Impl(this);
                }
                return downloadDao;
            }
        }
    }
}
