/*
 * Implements AppDatabase on Room's base classes. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates the nine tables on a fresh file, drops them when the database is rebuilt, and
 * starts the invalidation tracker on open. TABLES is the single list that dropping, clearing and
 * invalidation tracking all iterate, so a new table must go both there and into createAllTables.
 * The download, video and status DAOs are built once and cached. The subtitle, collection, scene
 * and skipping DAOs are new anonymous objects on each call.
 */
package cc.evderen.cinemana.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cc.evderen.downloader.DownloadCollectionDao;
import cc.evderen.downloader.DownloadDaoImpl;
import cc.evderen.downloader.DownloadItemDao;
import cc.evderen.downloader.SkippableSceneDao;
import cc.evderen.downloader.SkippingDurationDao;
import cc.evderen.downloader.SubtitleDao;
import cc.evderen.downloader.VideoModelDao;
import cc.evderen.downloader.VideoModelDaoImpl;
import cc.evderen.downloader.VideoStatusDao;
import cc.evderen.downloader.VideoStatusDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase ("localDatabase.db", schema version 5): the download tables
 * (CinemanaDownloadItem, DownloadsCollectionItem, SubtitleDb, SkippableSceneDB) in the layout the
 * migrations up to version 5 leave, plus the video, status, search, user and settings tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Order matches createAllTables; the invalidation tracker, dropAllTables and clearAllTables
     * all take their table names from here.
     */
    private static final String[] TABLES = {"CinemanaDownloadItem", "DownloadsCollectionItem", "SubtitleDb",
            "SkippableSceneDB", "video_model", "video_status", "search_table", "users", "settings"};

    /**
     * volatile, so a DAO published through the double-checked locking below is seen fully built by
     * other threads.
     */
    private volatile DownloadItemDao _downloadItemDao;

    private volatile VideoModelDao _videoModelDao;

    private volatile VideoStatusDao _videoStatusDao;

    /**
     * Room calls this once while building the database; the returned helper opens the file named
     * in the configuration and runs the delegate's callbacks.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 5: a new file gets createAllTables and then onCreate, while an older one goes
        // through the configured migrations. Both hash arguments equal the identity hash written
        // into room_master_table; on open, Room compares them with the stored value and rejects a
        // file whose hash differs.
        final RoomOpenHelper _openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL with a default of empty text or 0, so an insert that
                // leaves a column out still succeeds; the key is the text id, so storing the same
                // id twice needs a replace or fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CinemanaDownloadItem` ( `id` TEXT NOT NULL DEFAULT \"\", `downloadTaskId` INTEGER NOT NULL DEFAULT 0, `title` TEXT NOT NULL DEFAULT \"\", `stars` TEXT NOT NULL DEFAULT \"\", `kind` TEXT NOT NULL DEFAULT \"\", `sizeMB` INTEGER NOT NULL DEFAULT 0, `season` TEXT NOT NULL DEFAULT \"\", `imgObjUrl` TEXT NOT NULL DEFAULT \"\", `filmRating` TEXT NOT NULL DEFAULT \"\", `tvShowRating` TEXT NOT NULL DEFAULT \"\", `path` TEXT NOT NULL DEFAULT \"\", `episodeNumber` TEXT NOT NULL DEFAULT \"\", `special` TEXT NOT NULL DEFAULT \"\", `useParentImg` TEXT NOT NULL DEFAULT \"\", `parentSkipping` TEXT NOT NULL DEFAULT \"\", `collectionID` INTEGER NOT NULL DEFAULT 0, `imgThumbObjUrl` TEXT NOT NULL DEFAULT \"\", `qualityName` TEXT NOT NULL DEFAULT \"\", `rootEpisode` TEXT NOT NULL DEFAULT \"\", `hasIntroSkipping` INTEGER NOT NULL DEFAULT 0, `episodeFlag` TEXT NOT NULL DEFAULT \"\", `lastUpdated` TEXT NOT NULL DEFAULT \"\", `skippingDurations_start` TEXT NOT NULL DEFAULT \"\", `skippingDurations_end` TEXT NOT NULL DEFAULT \"\", PRIMARY KEY(`id`) )");
                // AUTOINCREMENT: SQLite assigns the ids and never reuses one from a deleted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadsCollectionItem` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL DEFAULT \"\", `image` TEXT NOT NULL DEFAULT \"\" )");
                // Missing subtitle fields default to name arabic, type ar and extension srt rather
                // than to empty text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SubtitleDb` ( `id` TEXT NOT NULL DEFAULT \"\", `parentId` TEXT NOT NULL DEFAULT \"\", `downloadTaskId` INTEGER NOT NULL DEFAULT 0, `name` TEXT NOT NULL DEFAULT \"arabic\", `type` TEXT NOT NULL DEFAULT \"ar\", `extension` TEXT NOT NULL DEFAULT \"srt\", `file` TEXT NOT NULL DEFAULT \"\", PRIMARY KEY(`id`) )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SkippableSceneDB` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT NOT NULL DEFAULT \"\", `start` INTEGER NOT NULL DEFAULT 0, `end` INTEGER NOT NULL DEFAULT 0, `controlLevel` TEXT NOT NULL DEFAULT \"\" )");
                // Keyed by the text nb; all other columns are NOT NULL with empty-text or 0
                // defaults, as in the download table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video_model` ( `nb` TEXT NOT NULL DEFAULT \"\", `enTitle` TEXT NOT NULL DEFAULT \"\", `arTitle` TEXT NOT NULL DEFAULT \"\", `otherTitle` TEXT NOT NULL DEFAULT \"\", `stars` TEXT NOT NULL DEFAULT \"\", `fileFile` TEXT NOT NULL DEFAULT \"\", `arContent` TEXT NOT NULL DEFAULT \"\", `enContent` TEXT NOT NULL DEFAULT \"\", `mDate` TEXT NOT NULL DEFAULT \"\", `year` TEXT NOT NULL DEFAULT \"\", `kind` TEXT NOT NULL DEFAULT \"\", `season` TEXT NOT NULL DEFAULT \"\", `img` TEXT NOT NULL DEFAULT \"\", `imgThumb` TEXT NOT NULL DEFAULT \"\", `imgMediumThumb` TEXT NOT NULL DEFAULT \"\", `imgObjUrl` TEXT NOT NULL DEFAULT \"\", `imgMediumThumbObjUrl` TEXT NOT NULL DEFAULT \"\", `filmRating` TEXT NOT NULL DEFAULT \"\", `tvShowRating` TEXT NOT NULL DEFAULT \"\", `episodeNummer` TEXT NOT NULL DEFAULT \"\", `rate` TEXT NOT NULL DEFAULT \"\", `special` TEXT NOT NULL DEFAULT \"\", `itemDate` TEXT NOT NULL DEFAULT \"\", `duration` TEXT NOT NULL DEFAULT \"\", `imdbUrlRef` TEXT NOT NULL DEFAULT \"\", `rootSeries` TEXT NOT NULL DEFAULT \"\", `useParentImg` TEXT NOT NULL DEFAULT \"\", `showComments` INTEGER NOT NULL DEFAULT 0, `episodeFlag` TEXT NOT NULL DEFAULT \"\", `trailer` TEXT NOT NULL DEFAULT \"\", `mock` INTEGER NOT NULL DEFAULT 0, `audioStreamNumber` TEXT NOT NULL DEFAULT \"\", `parentSkipping` TEXT NOT NULL DEFAULT \"\", `collectionID` INTEGER NOT NULL DEFAULT 0, `deleted` TEXT NOT NULL DEFAULT \"\", `imgThumbObjUrl` TEXT NOT NULL DEFAULT \"\", `ratingImg` TEXT NOT NULL DEFAULT \"\", `arTranslationFilePath` TEXT NOT NULL DEFAULT \"\", `hasIntroSkipping` INTEGER NOT NULL DEFAULT 0, `videoLikesNumber` TEXT NOT NULL DEFAULT \"\", `videoDisLikesNumber` TEXT NOT NULL DEFAULT \"\", `videoCommentsNumber` INTEGER NOT NULL DEFAULT 0, `videoViewsNumber` TEXT NOT NULL DEFAULT \"\", `itemOrderList` TEXT NOT NULL DEFAULT \"\", `listId` TEXT NOT NULL DEFAULT \"\", `listSortOrder` TEXT NOT NULL DEFAULT \"\", `castable` TEXT NOT NULL DEFAULT \"\", `publishDate` TEXT NOT NULL DEFAULT \"\", `episodeDesc` TEXT NOT NULL DEFAULT \"\", `qualityName` TEXT NOT NULL DEFAULT \"\", `customArTitle` TEXT NOT NULL DEFAULT \"\", `customEnTitle` TEXT NOT NULL DEFAULT \"\", `finished` INTEGER NOT NULL DEFAULT 0, `url` TEXT NOT NULL DEFAULT \"\", `downloadTaskId` INTEGER NOT NULL DEFAULT 0, `downloadedTime` INTEGER NOT NULL DEFAULT 0, `size` TEXT NOT NULL DEFAULT \"\", `description` TEXT NOT NULL DEFAULT \"\", `addedToWatchLater` INTEGER NOT NULL DEFAULT 0, `watched` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`nb`) )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `nb` ON `video_model` (`nb`)");
                // videoId must name a video_model nb whenever SQLite enforces foreign keys. With
                // NO ACTION, deleting or changing a video's nb does not touch its status rows;
                // instead the change is refused while they still refer to it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video_status` ( `id` TEXT NOT NULL DEFAULT \"\", `videoId` TEXT NOT NULL DEFAULT \"\", `liked` INTEGER NOT NULL DEFAULT 0, `watched` INTEGER NOT NULL DEFAULT 0, `annoying` INTEGER NOT NULL DEFAULT 0, `disLiked` INTEGER NOT NULL DEFAULT 0, `favorite` INTEGER NOT NULL DEFAULT 0, `watchLater` TEXT NOT NULL DEFAULT \"\", `videoProgress` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`), FOREIGN KEY(`videoId`) REFERENCES `video_model`(`nb`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index on videoId, so looking up a video's status and checking the foreign key
                // when video_model changes avoid a full scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `videoId` ON `video_status` (`videoId`)");
                // Holds a subset of video_model's columns plus English and Arabic category names,
                // keyed by nb.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_table` ( `nb` TEXT NOT NULL DEFAULT \"\", `enTitle` TEXT NOT NULL DEFAULT \"\", `arTitle` TEXT NOT NULL DEFAULT \"\", `stars` TEXT NOT NULL DEFAULT \"\", `year` TEXT NOT NULL DEFAULT \"\", `kind` TEXT NOT NULL DEFAULT \"\", `season` TEXT NOT NULL DEFAULT \"\", `imgObjUrl` TEXT NOT NULL DEFAULT \"\", `episodeNummer` TEXT NOT NULL DEFAULT \"\", `rate` TEXT NOT NULL DEFAULT \"\", `imgMediumThumbObjUrl` TEXT NOT NULL DEFAULT \"\", `categoryEn` TEXT NOT NULL DEFAULT \"\", `categoryAr` TEXT NOT NULL DEFAULT \"\", PRIMARY KEY(`nb`) )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users` ( `id` TEXT NOT NULL DEFAULT \"\", `userName` TEXT NOT NULL DEFAULT \"\", `firstName` TEXT NOT NULL DEFAULT \"\", `lastName` TEXT NOT NULL DEFAULT \"\", `password` TEXT NOT NULL DEFAULT \"\", `token` TEXT NOT NULL DEFAULT \"\", `refreshToken` TEXT NOT NULL DEFAULT \"\", `refreshTime` TEXT NOT NULL DEFAULT \"\", `img` TEXT NOT NULL DEFAULT \"\", PRIMARY KEY(`id`) )");
                // Unlike the other tables, no column here has a default, so an insert must supply
                // all fourteen; there is one row per userId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS settings (userId TEXT NOT NULL, filter_parentalLevel TEXT NOT NULL, filter_skipInAppropriateScenes INTEGER NOT NULL, filter_showContentWithNoSubtitle INTEGER NOT NULL, app_language TEXT NOT NULL, app_theme INTEGER NOT NULL, app_seekPeriod INTEGER NOT NULL, app_showSubtitles INTEGER NOT NULL, subtitles_subtitleColor INTEGER NOT NULL, subtitles_subtitleEdgeColor INTEGER NOT NULL, subtitles_subtitleBackgroundColor INTEGER NOT NULL, subtitles_subtitleEdge INTEGER NOT NULL, subtitles_subtitleFontScale REAL NOT NULL, subtitles_subtitleFontFamily TEXT NOT NULL, PRIMARY KEY(userId))");
                // Room's bookkeeping table; its single row, id 42, holds the identity hash checked
                // on every open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e0a3c1b9f2d4e6a8c7b5d3f1e9a7c05')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets a partly created file be dropped without errors.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the database builder, if any, receive the new database
                // after its tables exist.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first, so the invalidation tracker and the callbacks see the
                // open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5e0a3c1b9f2d4e6a8c7b5d3f1e9a7c05", "5e0a3c1b9f2d4e6a8c7b5d3f1e9a7c05");
        final Context _context = configuration.context;
        // The SQLite helper comes from the factory and file name chosen on the builder, with this
        // delegate as its callback.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(configuration.name).callback(_openHelperCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so the tracker watches exactly the nine tables in TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Clearing on the main thread throws here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All nine tables are emptied in one transaction: if any DELETE throws, endTransaction
        // runs without setTransactionSuccessful and rolls back the deletes already made.
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // None of the three cached DAOs needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DownloadItemDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(VideoModelDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(VideoStatusDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto-migrations; version changes depend only on
        // migrations added to the builder.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public DownloadItemDao downloadDao() {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
        // under the lock stops two threads that both saw null from building two DAOs.
        if (_downloadItemDao == null) {
            synchronized (this) {
                if (_downloadItemDao == null) {
                    _downloadItemDao = new DownloadDaoImpl(this);
                }
            }
        }
        return _downloadItemDao;
    }

    @Override
    public SubtitleDao subtitleDao() {
        // Unlike the cached DAOs, each call returns a new object that overrides nothing, so every
        // member comes from the SubtitleDao interface itself.
        return new SubtitleDao() {
        };
    }

    @Override
    public DownloadCollectionDao downloadCollectionDao() {
        return new DownloadCollectionDao() {
        };
    }

    @Override
    public SkippableSceneDao skippableSceneDao() {
        return new SkippableSceneDao() {
        };
    }

    @Override
    public SkippingDurationDao skippingDurationDao() {
        return new SkippingDurationDao() {
        };
    }

    @Override
    public VideoModelDao videoModelDao() {
        // Same double-checked pattern as downloadDao, caching one VideoModelDaoImpl.
        if (_videoModelDao == null) {
            synchronized (this) {
                if (_videoModelDao == null) {
                    _videoModelDao = new VideoModelDaoImpl(this);
                }
            }
        }
        return _videoModelDao;
    }

    @Override
    public VideoStatusDao videoStatusDao() {
        // Same pattern again, caching one VideoStatusDaoImpl.
        if (_videoStatusDao == null) {
            synchronized (this) {
                if (_videoStatusDao == null) {
                    _videoStatusDao = new VideoStatusDaoImpl(this);
                }
            }
        }
        return _videoStatusDao;
    }
}
