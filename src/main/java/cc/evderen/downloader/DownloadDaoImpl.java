/*
 * Stores and reads offline download records in a Room-managed SQLite database: download items
 * (CinemanaDownloadItem), their subtitles, their skippable scenes, and the groups kept in the
 * DownloadsCollectionItem table. The constructor builds the reusable insert, update and delete
 * statements against one shared database. Each write method runs its statement inside a
 * transaction through Room's coroutine executor and hands back Unit or a row id through the
 * continuation. Reads come in three forms: blocking lists, coroutine lookups, and LiveData or
 * RxJava Flowable streams that Room re-runs when the watched tables change. Reads that return a
 * parent with its children walk the parent cursor twice and fill a key-to-list map between the
 * passes, using one batched IN query per child table with at most 999 keys per query.
 */
package cc.evderen.downloader;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem;
import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem;
import cc.evderen.cinemana.data.db.downloads.SkippingDurationsDB;
import cc.evderen.cinemana.data.db.downloads.SubtitleDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Flowable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements DownloadItemDao on top of Room. Every SQL string and bind index is written out by
 * hand, so a change to an entity's columns has to be mirrored in the adapters, the column lookups
 * and every row-mapping block in this class.
 */
public final class DownloadDaoImpl implements DownloadItemDao {
    /**
     * The one database that every statement, query and transaction in this class runs against. The
     * adapters created in the constructor are tied to it, so calls on this object only reach that
     * database.
     */
    public final RoomDatabase __db;

    /**
     * Reusable INSERT OR REPLACE statement for download items. Room statement adapters cache their
     * compiled statement, so the SQL text is compiled once and then re-bound on each insert
     * instead of being parsed again.
     */
    public final EntityInsertionAdapter<CinemanaDownloadItem> __insertionAdapterOfCinemanaDownloadItem;

    /**
     * Turns each List<String> half of SkippingDurationsDB into a single text column on write, and
     * turns the text back into a list on read. One instance is shared by every adapter and reader
     * below, so encode and decode must stay inverse to each other for a saved item to read back
     * unchanged.
     */
    public final SkippingDurationConverter converter = new SkippingDurationConverter();

    /**
     * Insert statement for SubtitleDb rows. A row whose id already exists is replaced, not
     * duplicated.
     */
    public final EntityInsertionAdapter<SubtitleDb> __insertionAdapterOfSubtitleDb;

    /**
     * Insert statement for SkippableScene objects, which are stored in the SkippableSceneDB table.
     */
    public final EntityInsertionAdapter<SkippableScene> __insertionAdapterOfSkippableScene;

    /**
     * Insert statement for DownloadGroup rows in the DownloadsCollectionItem table. A conflicting
     * row is left as it is and the new one is dropped.
     */
    public final EntityInsertionAdapter<DownloadGroup> __insertionAdapterOfDownloadCollection;

    /**
     * Update statement that rewrites every column of one CinemanaDownloadItem row, matched by its
     * id.
     */
    public final EntityDeletionOrUpdateAdapter<CinemanaDownloadItem> __updateAdapterOfCinemanaDownloadItem;

    /**
     * Update statement for one DownloadGroup row, matched by the group's position value.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadGroup> __updateAdapterOfDownloadCollection;

    /**
     * Shared DELETE that removes one CinemanaDownloadItem row by id. It is acquired and released
     * around each use so that two callers never bind the same statement at once.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

    /**
     * Shared DELETE that removes one DownloadsCollectionItem row by id, with the same acquire and
     * release discipline as the item delete.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteCollection;

    /**
     * Builds every reusable statement up front. Each adapter compiles its SQL lazily on first use.
     * The column order in each createQuery must match the bind indexes in the paired bind method
     * exactly, one placeholder per index.
     */
    public DownloadDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCinemanaDownloadItem = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert with the same id overwrite the stored row
                // instead of failing, so saving a download again updates it in place. The 24
                // placeholders map one to one onto bind indexes 1 to 24 below. Adding a column
                // means adding it here, in bind, in the update adapter, and in every reader that
                // builds a CinemanaDownloadItem.
                return "INSERT OR REPLACE INTO `CinemanaDownloadItem` (`id`,`downloadTaskId`,`title`,`stars`,`kind`,`sizeMB`,`season`,`imgObjUrl`,`filmRating`,`tvShowRating`,`path`,`episodeNumber`,`special`,`useParentImg`,`parentSkipping`,`collectionID`,`imgThumbObjUrl`,`qualityName`,`rootEpisode`,`hasIntroSkipping`,`episodeFlag`,`lastUpdated`,`skippingDurations_start`,`skippingDurations_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // The adapter receives an Object. The cast relies on this adapter only being given
                // CinemanaDownloadItem values, which the typed insert method in this class passes.
                final CinemanaDownloadItem entity = (CinemanaDownloadItem) value;
                // Nullable String fields bind SQL NULL explicitly, so bindString never receives a
                // null. Every text column below follows this same null-or-string pattern.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // Primitive int fields such as downloadTaskId, sizeMB and collectionID are bound
                // with bindLong and cannot be written as NULL. A value of 0 is stored as 0.
                statement.bindLong(2, entity.getDownloadTaskId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getStars() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStars());
                }
                if (entity.getKind() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getKind());
                }
                statement.bindLong(6, entity.getSizeMB());
                if (entity.getSeason() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSeason());
                }
                if (entity.getImgObjUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImgObjUrl());
                }
                if (entity.getFilmRating() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFilmRating());
                }
                if (entity.getTvShowRating() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTvShowRating());
                }
                if (entity.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getPath());
                }
                if (entity.getEpisodeNumber() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEpisodeNumber());
                }
                if (entity.getSpecial() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getSpecial());
                }
                if (entity.getUseParentImg() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getUseParentImg());
                }
                if (entity.getParentSkipping() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getParentSkipping());
                }
                // collectionID is a plain int on the entity, so every stored item carries a
                // numeric group id. The collection readers match items to groups on exactly this
                // value.
                statement.bindLong(16, entity.getCollectionID());
                if (entity.getImgThumbObjUrl() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getImgThumbObjUrl());
                }
                if (entity.getQualityName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getQualityName());
                }
                if (entity.getRootEpisode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getRootEpisode());
                }
                final int _tmp;
                // SQLite has no boolean type, so hasIntroSkipping is stored as 1 for true and 0
                // for false. The readers turn any non-zero value back into true.
                _tmp = entity.getHasIntroSkipping() ? 1 : 0;
                statement.bindLong(20, _tmp);
                if (entity.getEpisodeFlag() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getEpisodeFlag());
                }
                if (entity.getLastUpdated() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLastUpdated());
                }
                // The embedded SkippingDurationsDB spans two columns. A null object writes NULL to
                // both columns, which is the exact shape the readers test for when they rebuild a
                // null. A present object has its start list and its end list each passed through
                // converter.encode.
                final SkippingDurationsDB _tmpSkippingDurations = entity.getSkippingDurations();
                if (_tmpSkippingDurations != null) {
                    statement.bindString(23, converter.encode(_tmpSkippingDurations.getStart()));
                    statement.bindString(24, converter.encode(_tmpSkippingDurations.getEnd()));
                } else {
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
            }
        };
        this.__insertionAdapterOfSubtitleDb = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Each subtitle stores its owning item's id in parentId. That column is what the
                // subtitle relation query matches against CinemanaDownloadItem.id. OR REPLACE lets
                // the same subtitle id be saved again without a constraint error.
                return "INSERT OR REPLACE INTO `SubtitleDb` (`id`,`parentId`,`downloadTaskId`,`name`,`type`,`extension`,`file`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                final SubtitleDb entity = (SubtitleDb) value;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getParentId());
                }
                statement.bindLong(3, entity.getDownloadTaskId());
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getType());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getExtension());
                }
                if (entity.getFile() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getFile());
                }
            }
        };
        this.__insertionAdapterOfSkippableScene = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a zero id into NULL. When id is an integer primary key, that
                // leaves the key for SQLite to assign. Any non-zero id is stored as given and,
                // because of OR REPLACE, overwrites a row that already holds it.
                return "INSERT OR REPLACE INTO `SkippableSceneDB` (`id`,`parentId`,`start`,`end`,`controlLevel`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                final SkippableScene entity = (SkippableScene) value;
                // The id is bound as a long even when it is 0. The change from 0 to NULL happens
                // in the SQL, not here.
                statement.bindLong(1, entity.getId());
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getParentId());
                }
                // start and end are plain longs, so every stored scene has both bounds.
                // deleteScene later matches on exactly these two values together with parentId.
                statement.bindLong(3, entity.getStart());
                statement.bindLong(4, entity.getEnd());
                if (entity.getControlLevel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getControlLevel());
                }
            }
        };
        // Writes a DownloadGroup. The entity's position is what lands in the id column.
        this.__insertionAdapterOfDownloadCollection = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // OR IGNORE means that when the bound id already exists, the stored group stays
                // untouched and nothing is inserted. nullif(?, 0) sends a zero position to NULL so
                // the database can choose the id. Example: position 0 lets SQLite pick an id,
                // while position 4 with row 4 already present changes nothing.
                return "INSERT OR IGNORE INTO `DownloadsCollectionItem` (`id`,`name`,`image`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                final DownloadGroup entity = (DownloadGroup) value;
                statement.bindLong(1, entity.getPosition());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImage());
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfCinemanaDownloadItem = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // UPDATE OR REPLACE rewrites all 24 columns of the matched row. OR REPLACE settles
                // any unique-constraint clash caused by the new values by removing the clashing
                // row rather than failing the update.
                return "UPDATE OR REPLACE `CinemanaDownloadItem` SET `id` = ?,`downloadTaskId` = ?,`title` = ?,`stars` = ?,`kind` = ?,`sizeMB` = ?,`season` = ?,`imgObjUrl` = ?,`filmRating` = ?,`tvShowRating` = ?,`path` = ?,`episodeNumber` = ?,`special` = ?,`useParentImg` = ?,`parentSkipping` = ?,`collectionID` = ?,`imgThumbObjUrl` = ?,`qualityName` = ?,`rootEpisode` = ?,`hasIntroSkipping` = ?,`episodeFlag` = ?,`lastUpdated` = ?,`skippingDurations_start` = ?,`skippingDurations_end` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Binds indexes 1 to 24 exactly as the insert adapter does, then adds the WHERE
                // argument at the end.
                final CinemanaDownloadItem entity = (CinemanaDownloadItem) value;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getDownloadTaskId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getStars() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStars());
                }
                if (entity.getKind() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getKind());
                }
                statement.bindLong(6, entity.getSizeMB());
                if (entity.getSeason() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSeason());
                }
                if (entity.getImgObjUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImgObjUrl());
                }
                if (entity.getFilmRating() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFilmRating());
                }
                if (entity.getTvShowRating() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTvShowRating());
                }
                if (entity.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getPath());
                }
                if (entity.getEpisodeNumber() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEpisodeNumber());
                }
                if (entity.getSpecial() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getSpecial());
                }
                if (entity.getUseParentImg() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getUseParentImg());
                }
                if (entity.getParentSkipping() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getParentSkipping());
                }
                statement.bindLong(16, entity.getCollectionID());
                if (entity.getImgThumbObjUrl() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getImgThumbObjUrl());
                }
                if (entity.getQualityName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getQualityName());
                }
                if (entity.getRootEpisode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getRootEpisode());
                }
                final int _tmp;
                _tmp = entity.getHasIntroSkipping() ? 1 : 0;
                statement.bindLong(20, _tmp);
                if (entity.getEpisodeFlag() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getEpisodeFlag());
                }
                if (entity.getLastUpdated() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLastUpdated());
                }
                final SkippingDurationsDB _tmpSkippingDurations = entity.getSkippingDurations();
                if (_tmpSkippingDurations != null) {
                    statement.bindString(23, converter.encode(_tmpSkippingDurations.getStart()));
                    statement.bindString(24, converter.encode(_tmpSkippingDurations.getEnd()));
                } else {
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                // The id is bound twice: at 1 in the SET list and at 25 in the WHERE clause, both
                // from entity.getId(). An update therefore never moves a row to a new id; it only
                // rewrites the row already stored under that id. If entity.getId() is null, the WHERE
                // compares against NULL, which matches nothing, so no row changes.
                if (entity.getId() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getId());
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfDownloadCollection = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // The id column is both set and matched from getPosition(). This statement can
                // change a group's name and image, but it never gives a group a new id.
                return "UPDATE OR REPLACE `DownloadsCollectionItem` SET `id` = ?,`name` = ?,`image` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                final DownloadGroup entity = (DownloadGroup) value;
                statement.bindLong(1, entity.getPosition());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImage());
                }
                // Index 4 feeds WHERE `id` = ? and reads the same position as index 1. A position
                // with no stored row updates nothing.
                statement.bindLong(4, entity.getPosition());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // ? = id is the same test as id = ?. A NULL argument compares as unknown, so
                // binding NULL deletes nothing.
                final String _query = "DELETE FROM CinemanaDownloadItem WHERE ? = id";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Takes one id argument. As with the item delete, a NULL argument matches no row.
                final String _query = "DELETE FROM DownloadsCollectionItem WHERE ? = id";
                return _query;
            }
        };
    }

    /**
     * Suspending insert of one download item. The work runs in the callable on Room's transaction
     * executor, which is what the second argument true selects. The coroutine resumes with Unit
     * once the transaction has ended.
     */
    @Override
    public Object insertItem(final CinemanaDownloadItem item,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Room throws here if the callable runs on the main thread while main-thread
                // queries are not allowed. This stops database work from blocking the UI.
                __db.assertNotMainThread();
                // The explicit transaction makes the insert all-or-nothing. Unless
                // setTransactionSuccessful is reached, endTransaction rolls the insert back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCinemanaDownloadItem.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs on every path, including a thrown exception, so the
                    // database is never left with an open transaction.
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Suspending insert of one subtitle row, with the same transaction and thread rules as
     * insertItem. A subtitle whose id already exists replaces the stored one.
     */
    @Override
    public Object insertSubtitle(final SubtitleDb subtitle,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSubtitleDb.insert(subtitle);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Writes one SkippableScene row into SkippableSceneDB through the scene adapter, inside a
     * transaction. A zero id gets its key from the database because of the nullif in that
     * adapter's SQL.
     */
    @Override
    public Object insertCollectionItem(final SkippableScene item,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSkippableScene.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Deletes every scene of the given parent whose start and end both equal the arguments.
     * Example: parentId "a", start 1000, end 5000 removes only rows holding exactly those three
     * values, so a scene of "a" with end 5001 stays.
     */
    @Override
    public Object deleteScene(final String parentId, final long start, final long end,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This statement is compiled fresh on each call instead of being cached in a
                // field, and the outer finally closes it whether or not the delete succeeds. `end`
                // is quoted because END is an SQL keyword.
                final SupportSQLiteStatement _stmt = __db.compileStatement(
                        "DELETE FROM SkippableSceneDB WHERE parentId = ? AND start = ? AND `end` = ?");
                try {
                    // Binding happens before the transaction opens. parentId goes straight to
                    // bindString with no null branch, so it has to be non-null here.
                    _stmt.bindString(1, parentId);
                    _stmt.bindLong(2, start);
                    _stmt.bindLong(3, end);
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // Rolls back unless setTransactionSuccessful ran. The outer finally then
                        // closes the statement, so the statement stays open until the transaction
                        // has finished.
                        __db.endTransaction();
                    }
                } finally {
                    _stmt.close();
                }
            }
        }, arg1);
    }

    /**
     * Suspending insert of a DownloadGroup that resumes with the new row id. Because the adapter
     * uses INSERT OR IGNORE, a conflicting id inserts nothing, and the returned id is -1, which is
     * what Android's executeInsert reports when no row was inserted.
     */
    @Override
    public Object insertDownload(final DownloadGroup collection,
            final Continuation<? super Long> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // The id is read inside the same transaction as the insert. It is therefore
                    // the row this call wrote, or -1 when the insert was ignored.
                    long _result = __insertionAdapterOfDownloadCollection.insertAndReturnId(collection);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Suspending update of one group, matched on its position. The row count from handle is
     * discarded, so a missing group finishes quietly with Unit.
     */
    @Override
    public Object updateDownload(final DownloadGroup collection,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // handle binds the entity into the cached UPDATE statement and runs it. It
                    // runs inside this method's transaction, so the change commits only after
                    // setTransactionSuccessful.
                    __updateAdapterOfDownloadCollection.handle(collection);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Suspending delete of the DownloadsCollectionItem row whose id equals the argument. It uses
     * the shared collection delete statement.
     */
    @Override
    public Object deleteDownloadById(final Integer id, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the cached compiled statement, or a new one if another caller
                // already holds it. For that reason the statement must be released on every exit
                // path below.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollection.acquire();
                int _argIndex = 1;
                // A null id binds NULL, which matches no row, so the call completes without
                // deleting anything.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, id.intValue());
                }
                // The main-thread check comes after binding but before the transaction opens, so a
                // refused thread never starts a transaction.
                __db.assertNotMainThread();
                __db.beginTransaction();
                Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable e) {
                    __db.endTransaction();
                    __preparedStmtOfDeleteCollection.release(_stmt);
                    throw e;
                }
                // Normal path: ending a transaction that was marked successful commits the delete.
                __db.endTransaction();
                // Frees the shared statement for the next caller
                final SharedSQLiteStatement _sharedStatement = __preparedStmtOfDeleteCollection;
                _sharedStatement.release(_stmt);
                return _result;
            }
        }, arg1);
    }

    /**
     * Suspending delete of the CinemanaDownloadItem row whose id equals videoId. It follows the
     * same acquire, transaction and release pattern as deleteDownloadById, with a String key.
     */
    @Override
    public Object deleteItemByVideoId(final String videoId, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload.acquire();
                int _argIndex = 1;
                // A null videoId binds NULL and deletes nothing, since NULL = id is never true.
                if (videoId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, videoId);
                }
                __db.assertNotMainThread();
                __db.beginTransaction();
                Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // Error path: roll back, free the statement, rethrow. Without this release the
                    // cached statement would stay checked out, and every later call would compile
                    // a new statement instead of reusing it.
                    __db.endTransaction();
                    __preparedStmtOfDeleteDownload.release(_stmt);
                    throw e;
                }
                __db.endTransaction();
                // Frees the shared statement for the next caller
                final SharedSQLiteStatement _sharedStatement = __preparedStmtOfDeleteDownload;
                _sharedStatement.release(_stmt);
                return _result;
            }
        }, arg1);
    }

    /**
     * Suspending lookup of one group by id that resumes with null when no row matches. The query
     * object is bound before the coroutine is dispatched, and the callable releases it once the
     * cursor has been read.
     */
    @Override
    public Object getDownloadById(final Integer id,
            final Continuation<? super DownloadGroup> arg1) {
        final String _sql = "SELECT * FROM DownloadsCollectionItem WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id is unboxed with intValue() without a null branch. A null id therefore throws
        // NullPointerException here, on the caller's side, before any work is queued.
        _statement.bindLong(_argIndex, id.intValue());
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs inside a transaction on Room's transaction executor, so the read sees one
        // consistent state of the table.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DownloadGroup>() {
            @Override
            public DownloadGroup call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // false asks for a plain cursor with no in-memory copy, and the null passes no
                    // cancellation signal to the query.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                        final DownloadGroup _result;
                        // moveToFirst is false on an empty result, which is how a missing id
                        // becomes a null result instead of an exception. Only the first row is
                        // read, even if more rows came back.
                        if (_cursor.moveToFirst()) {
                            _result = new DownloadGroup();
                            final int _tmpId;
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            // The id column is read as an int and stored through setPosition. For
                            // DownloadGroup, position is the Java side of the id column, as in the
                            // insert and update adapters.
                            _result.setPosition(_tmpId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            _result.setName(_tmpName);
                            final String _tmpImage;
                            if (_cursor.isNull(_cursorIndexOfImage)) {
                                _tmpImage = null;
                            } else {
                                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                            }
                            _result.setImage(_tmpImage);
                        } else {
                            _result = null;
                        }
                        // Marking this read-only transaction successful only lets endTransaction
                        // commit instead of roll back. Nothing was written.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // The RoomSQLiteQuery is released here, inside the callable, so it goes
                        // back to Room's shared query pool only after its cursor is closed.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Blocking read of every download item, one object per row. The rows come in whatever order
     * SQLite returns them, since there is no ORDER BY, and an empty table gives an empty list.
     */
    @Override
    public List<CinemanaDownloadItem> getAllDownloads() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if this blocking query is called from inside a suspending transaction,
        // rather than running the read outside that transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query instead of once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // table without one of these 24 columns fails before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
            final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
            final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
            final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
            final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
            final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
            final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
            final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
            final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
            final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
            final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
            final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
            // getCount sizes the list up front, so adding one item per row never forces the list
            // to grow.
            final List<CinemanaDownloadItem> _result = new ArrayList<CinemanaDownloadItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CinemanaDownloadItem _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpDownloadTaskId;
                // downloadTaskId is a non-null int on the entity. It is read straight with getInt,
                // matching the bindLong used on write.
                _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpStars;
                if (_cursor.isNull(_cursorIndexOfStars)) {
                    _tmpStars = null;
                } else {
                    _tmpStars = _cursor.getString(_cursorIndexOfStars);
                }
                final String _tmpKind;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmpKind = null;
                } else {
                    _tmpKind = _cursor.getString(_cursorIndexOfKind);
                }
                final int _tmpSizeMB;
                _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                final String _tmpSeason;
                if (_cursor.isNull(_cursorIndexOfSeason)) {
                    _tmpSeason = null;
                } else {
                    _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                }
                final String _tmpImgObjUrl;
                if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                    _tmpImgObjUrl = null;
                } else {
                    _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                }
                final String _tmpFilmRating;
                if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                    _tmpFilmRating = null;
                } else {
                    _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                }
                final String _tmpTvShowRating;
                if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                    _tmpTvShowRating = null;
                } else {
                    _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpEpisodeNumber;
                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                }
                final String _tmpSpecial;
                if (_cursor.isNull(_cursorIndexOfSpecial)) {
                    _tmpSpecial = null;
                } else {
                    _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                }
                final String _tmpUseParentImg;
                if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                    _tmpUseParentImg = null;
                } else {
                    _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                }
                final String _tmpParentSkipping;
                if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                    _tmpParentSkipping = null;
                } else {
                    _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                }
                final int _tmpCollectionID;
                _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                final String _tmpImgThumbObjUrl;
                if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                    _tmpImgThumbObjUrl = null;
                } else {
                    _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                }
                final String _tmpQualityName;
                if (_cursor.isNull(_cursorIndexOfQualityName)) {
                    _tmpQualityName = null;
                } else {
                    _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                }
                final String _tmpRootEpisode;
                if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                    _tmpRootEpisode = null;
                } else {
                    _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                }
                final boolean _tmpHasIntroSkipping;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                // Any non-zero stored value reads as true. For example, 1 gives true, 0 gives
                // false, and a value such as 2 also gives true.
                _tmpHasIntroSkipping = _tmp != 0;
                final String _tmpEpisodeFlag;
                if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                    _tmpEpisodeFlag = null;
                } else {
                    _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                }
                final String _tmpLastUpdated;
                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                    _tmpLastUpdated = null;
                } else {
                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                }
                final SkippingDurationsDB _tmpSkippingDurations;
                // A null SkippingDurationsDB is rebuilt only when both of its columns are NULL,
                // which is what the writers store for a null object. If either column holds text,
                // both columns are decoded, and a NULL side is passed to decode as null.
                if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                    final List<String> _tmpStart;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                    }
                    // decode receives the stored text, or null for a NULL column, and returns the
                    // list that goes into SkippingDurationsDB. That text was produced by
                    // converter.encode, so the two must stay matched.
                    _tmpStart = converter.decode(_tmp_1);
                    final List<String> _tmpEnd;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                    }
                    _tmpEnd = converter.decode(_tmp_2);
                    _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                } else {
                    _tmpSkippingDurations = null;
                }
                // The constructor's argument order differs from the column order.
                // skippingDurations comes right after imgThumbObjUrl, before qualityName,
                // rootEpisode, hasIntroSkipping, episodeFlag and lastUpdated. Reordering the
                // constructor's parameters means changing this call in every reader in this class.
                _item = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws, for
            // example on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an RxJava Flowable that emits the full item list on subscription, and again after
     * every committed change to CinemanaDownloadItem. The row mapping is the same as in
     * getAllDownloads.
     */
    @Override
    public Flowable<List<CinemanaDownloadItem>> observeAllDownloads() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _database = __db;
        // Only this table is watched. Writes to SubtitleDb, SkippableSceneDB or
        // DownloadsCollectionItem do not trigger a new emission.
        final String[] _tableNames = new String[]{"CinemanaDownloadItem"};
        // The callable runs once per emission and reuses the same bound query each time. That is
        // why it closes only the cursor and leaves releasing the query to finalize.
        final Callable<List<CinemanaDownloadItem>> _callable = new Callable<List<CinemanaDownloadItem>>() {
            @Override
            public List<CinemanaDownloadItem> call() throws Exception {
                // No transaction is opened, because createFlowable is given false for
                // inTransaction. Each emission is a single SELECT.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
                    final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
                    final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
                    final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
                    final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
                    final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
                    final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
                    final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
                    final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
                    final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
                    final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
                    final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
                    final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
                    final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
                    final List<CinemanaDownloadItem> _result = new ArrayList<CinemanaDownloadItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CinemanaDownloadItem _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpDownloadTaskId;
                        _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpStars;
                        if (_cursor.isNull(_cursorIndexOfStars)) {
                            _tmpStars = null;
                        } else {
                            _tmpStars = _cursor.getString(_cursorIndexOfStars);
                        }
                        final String _tmpKind;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmpKind = null;
                        } else {
                            _tmpKind = _cursor.getString(_cursorIndexOfKind);
                        }
                        final int _tmpSizeMB;
                        _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                        final String _tmpSeason;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmpSeason = null;
                        } else {
                            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final String _tmpImgObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                            _tmpImgObjUrl = null;
                        } else {
                            _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                        }
                        final String _tmpFilmRating;
                        if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                            _tmpFilmRating = null;
                        } else {
                            _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                        }
                        final String _tmpTvShowRating;
                        if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                            _tmpTvShowRating = null;
                        } else {
                            _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpEpisodeNumber;
                        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                            _tmpEpisodeNumber = null;
                        } else {
                            _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                        }
                        final String _tmpSpecial;
                        if (_cursor.isNull(_cursorIndexOfSpecial)) {
                            _tmpSpecial = null;
                        } else {
                            _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                        }
                        final String _tmpUseParentImg;
                        if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                            _tmpUseParentImg = null;
                        } else {
                            _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                        }
                        final String _tmpParentSkipping;
                        if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                            _tmpParentSkipping = null;
                        } else {
                            _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                        }
                        final int _tmpCollectionID;
                        _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                        final String _tmpImgThumbObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                            _tmpImgThumbObjUrl = null;
                        } else {
                            _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                        }
                        final String _tmpQualityName;
                        if (_cursor.isNull(_cursorIndexOfQualityName)) {
                            _tmpQualityName = null;
                        } else {
                            _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                        }
                        final String _tmpRootEpisode;
                        if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                            _tmpRootEpisode = null;
                        } else {
                            _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                        }
                        final boolean _tmpHasIntroSkipping;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                        _tmpHasIntroSkipping = _tmp != 0;
                        final String _tmpEpisodeFlag;
                        if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                            _tmpEpisodeFlag = null;
                        } else {
                            _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                        }
                        final String _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                        }
                        final SkippingDurationsDB _tmpSkippingDurations;
                        if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                            final List<String> _tmpStart;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                            }
                            _tmpStart = converter.decode(_tmp_1);
                            final List<String> _tmpEnd;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                            }
                            _tmpEnd = converter.decode(_tmp_2);
                            _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                        } else {
                            _tmpSkippingDurations = null;
                        }
                        _item = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run. The query stays acquired for the next
                    // emission.
                    _cursor.close();
                }
            }

            // Releases the shared query when the callable is garbage-collected. Until then the
            // stream may run the callable any number of times.
            @Override
            public void finalize() {
                _statement.release();
            }
        };
        // Room registers an observer for the tables in _tableNames and runs _callable on a Room
        // executor whenever they change. Subscribers receive each new list.
        return RxRoom.createFlowable(_database, false, _tableNames, _callable);
    }

    /**
     * LiveData version of observeAllDownloads. While the LiveData has active observers, Room runs
     * the query again after each change to CinemanaDownloadItem and posts the new list.
     */
    @Override
    public LiveData<List<CinemanaDownloadItem>> getLiveDownloadItems() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means each refresh runs the SELECT without a surrounding transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CinemanaDownloadItem"}, false, new Callable<List<CinemanaDownloadItem>>() {
            @Override
            public List<CinemanaDownloadItem> call() throws Exception {
                // Same column lookup and row mapping as getAllDownloads, including the two-column
                // NULL rule for skipping durations and the constructor argument order.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
                    final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
                    final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
                    final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
                    final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
                    final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
                    final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
                    final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
                    final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
                    final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
                    final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
                    final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
                    final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
                    final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
                    final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
                    final List<CinemanaDownloadItem> _result = new ArrayList<CinemanaDownloadItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CinemanaDownloadItem _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpDownloadTaskId;
                        _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpStars;
                        if (_cursor.isNull(_cursorIndexOfStars)) {
                            _tmpStars = null;
                        } else {
                            _tmpStars = _cursor.getString(_cursorIndexOfStars);
                        }
                        final String _tmpKind;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmpKind = null;
                        } else {
                            _tmpKind = _cursor.getString(_cursorIndexOfKind);
                        }
                        final int _tmpSizeMB;
                        _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                        final String _tmpSeason;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmpSeason = null;
                        } else {
                            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final String _tmpImgObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                            _tmpImgObjUrl = null;
                        } else {
                            _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                        }
                        final String _tmpFilmRating;
                        if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                            _tmpFilmRating = null;
                        } else {
                            _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                        }
                        final String _tmpTvShowRating;
                        if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                            _tmpTvShowRating = null;
                        } else {
                            _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpEpisodeNumber;
                        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                            _tmpEpisodeNumber = null;
                        } else {
                            _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                        }
                        final String _tmpSpecial;
                        if (_cursor.isNull(_cursorIndexOfSpecial)) {
                            _tmpSpecial = null;
                        } else {
                            _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                        }
                        final String _tmpUseParentImg;
                        if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                            _tmpUseParentImg = null;
                        } else {
                            _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                        }
                        final String _tmpParentSkipping;
                        if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                            _tmpParentSkipping = null;
                        } else {
                            _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                        }
                        final int _tmpCollectionID;
                        _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                        final String _tmpImgThumbObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                            _tmpImgThumbObjUrl = null;
                        } else {
                            _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                        }
                        final String _tmpQualityName;
                        if (_cursor.isNull(_cursorIndexOfQualityName)) {
                            _tmpQualityName = null;
                        } else {
                            _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                        }
                        final String _tmpRootEpisode;
                        if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                            _tmpRootEpisode = null;
                        } else {
                            _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                        }
                        final boolean _tmpHasIntroSkipping;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                        _tmpHasIntroSkipping = _tmp != 0;
                        final String _tmpEpisodeFlag;
                        if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                            _tmpEpisodeFlag = null;
                        } else {
                            _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                        }
                        final String _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                        }
                        final SkippingDurationsDB _tmpSkippingDurations;
                        if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                            final List<String> _tmpStart;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                            }
                            _tmpStart = converter.decode(_tmp_1);
                            final List<String> _tmpEnd;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                            }
                            _tmpEnd = converter.decode(_tmp_2);
                            _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                        } else {
                            _tmpSkippingDurations = null;
                        }
                        _item = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query lives as long as this callable, because every LiveData refresh
                // reuses it.
                _statement.release();
            }
        });
    }

    /**
     * LiveData list of groups, each paired with the download items whose collectionID equals the
     * group id. Both tables are watched, so adding an item to a group refreshes the list just as
     * renaming a group does.
     */
    @Override
    public LiveData<List<DownloadsCollectionWithItems>> getLiveCollectionItems() {
        final String _sql = "SELECT * FROM DownloadsCollectionItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // true sends each refresh to Room's transaction executor. The callable then opens the
        // transaction itself, so the group SELECT and the item SELECT read one snapshot.
        return __db.getInvalidationTracker().createLiveData(new String[]{"CinemanaDownloadItem", "DownloadsCollectionItem"}, true, new Callable<List<DownloadsCollectionWithItems>>() {
            @Override
            public List<DownloadsCollectionWithItems> call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // true lets the query helper copy a large result into memory. The rows are
                    // walked twice below: once to collect keys and once to build results.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                        // Maps each group id to the list that will hold that group's items.
                        // LongSparseArray keys on primitive longs, and 10 is only the starting
                        // capacity.
                        final LongSparseArray<ArrayList<CinemanaDownloadItem>> _collectionMap = new LongSparseArray<ArrayList<CinemanaDownloadItem>>(10);
                        // The first pass only gathers keys. An entry is created only when the key
                        // is absent, so duplicate ids share one list.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionMap.get(_tmpKey) == null) {
                                _collectionMap.put(_tmpKey, new ArrayList<CinemanaDownloadItem>());
                            }
                        }
                        // Rewinds to before the first row, so the second moveToNext loop starts at
                        // row 0 again.
                        _cursor.moveToPosition(-1);
                        // This call must sit between the two passes. It fills every list in the
                        // map with batched SELECTs on collectionID, and the second pass only looks
                        // the lists up. Example: groups 3 and 7 lead to WHERE collectionID IN
                        // (?,?) bound to 3 and 7, and an item with collectionID 7 lands in the
                        // list for key 7.
                        __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_collectionMap);
                        // One result entry per group row, so a group with no items is still listed
                        // with an empty list.
                        final List<DownloadsCollectionWithItems> _result = new ArrayList<DownloadsCollectionWithItems>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final DownloadsCollectionWithItems _item;
                            final DownloadGroup _tmpDownloadsCollectionItem;
                            // A group object is built unless all three columns are NULL. In that
                            // case the pair carries a null group but still gets its list.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage))) {
                                _tmpDownloadsCollectionItem = new DownloadGroup();
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                _tmpDownloadsCollectionItem.setPosition(_tmpId);
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                _tmpDownloadsCollectionItem.setName(_tmpName);
                                final String _tmpImage;
                                if (_cursor.isNull(_cursorIndexOfImage)) {
                                    _tmpImage = null;
                                } else {
                                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                                }
                                _tmpDownloadsCollectionItem.setImage(_tmpImage);
                            } else {
                                _tmpDownloadsCollectionItem = null;
                            }
                            ArrayList<CinemanaDownloadItem> _tmpComCinemanaDownloadItemList;
                            final long _tmpKey_1;
                            // The list is found by the same id as in the first pass, so it is the
                            // list the fetch filled. The empty-list fallback below applies only
                            // when no entry exists.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _tmpComCinemanaDownloadItemList = _collectionMap.get(_tmpKey_1);
                            if (_tmpComCinemanaDownloadItemList == null) {
                                _tmpComCinemanaDownloadItemList = new ArrayList<CinemanaDownloadItem>();
                            }
                            _item = new DownloadsCollectionWithItems(_tmpDownloadsCollectionItem,_tmpComCinemanaDownloadItemList);
                            _result.add(_item);
                        }
                        // Marked successful so endTransaction commits. Nothing was written; the
                        // transaction only holds the two reads together.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // Releases the pooled query once the LiveData's callable is collected, because
                // every refresh reuses it.
                _statement.release();
            }
        });
    }

    /**
     * Blocking version of getLiveCollectionItems. It returns each group with its items once, using
     * the same two-pass cursor walk and batched item fetch.
     */
    @Override
    public List<DownloadsCollectionWithItems> getCollectionItems() {
        final String _sql = "SELECT * FROM DownloadsCollectionItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both guards run before any transaction opens. Room rejects calls from within a
        // suspending transaction, and the next check rejects the main thread.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        // One transaction spans the group SELECT and the item fetch, so a concurrent write cannot
        // land between them and leave a group paired with an outdated item list.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                final LongSparseArray<ArrayList<CinemanaDownloadItem>> _collectionMap = new LongSparseArray<ArrayList<CinemanaDownloadItem>>(10);
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionMap.get(_tmpKey) == null) {
                        _collectionMap.put(_tmpKey, new ArrayList<CinemanaDownloadItem>());
                    }
                }
                // Rewind before the second pass. Without it, moveToNext would return false at once
                // and the result would be empty.
                _cursor.moveToPosition(-1);
                // Fills the lists for all gathered group ids before the result loop reads them.
                __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_collectionMap);
                final List<DownloadsCollectionWithItems> _result = new ArrayList<DownloadsCollectionWithItems>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final DownloadsCollectionWithItems _item;
                    final DownloadGroup _tmpDownloadsCollectionItem;
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage))) {
                        _tmpDownloadsCollectionItem = new DownloadGroup();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _tmpDownloadsCollectionItem.setPosition(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _tmpDownloadsCollectionItem.setName(_tmpName);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _tmpDownloadsCollectionItem.setImage(_tmpImage);
                    } else {
                        _tmpDownloadsCollectionItem = null;
                    }
                    ArrayList<CinemanaDownloadItem> _tmpComCinemanaDownloadItemList;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    _tmpComCinemanaDownloadItemList = _collectionMap.get(_tmpKey_1);
                    if (_tmpComCinemanaDownloadItemList == null) {
                        _tmpComCinemanaDownloadItemList = new ArrayList<CinemanaDownloadItem>();
                    }
                    _item = new DownloadsCollectionWithItems(_tmpDownloadsCollectionItem,_tmpComCinemanaDownloadItemList);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                // Returned after marking the transaction successful. The finally blocks then close
                // the cursor, release the query and end the transaction, in that order.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspending lookup of one download item by id, together with its subtitles and skippable
     * scenes. It resumes with null when no row has that id. Otherwise the CombinedDownloadItem has
     * non-null subtitle and scene lists, which may be empty.
     */
    @Override
    public Object getCombinedItem(final String id,
            final Continuation<? super CombinedDownloadItem> arg1) {
        // LIMIT 1 caps the result at one row, so the first-pass loop below gathers at most one
        // key.
        final String _sql = "SELECT * FROM CinemanaDownloadItem Where id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, and the call resumes with null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The query is bound before dispatch. The callable reads it inside a transaction on Room's
        // transaction executor.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<CombinedDownloadItem>() {
            @Override
            public CombinedDownloadItem call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // true allows an in-memory copy of the result, since the cursor is read twice:
                    // once for keys and once for the item.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
                        final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                        final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
                        final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
                        final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
                        final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
                        final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
                        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                        final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
                        final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
                        final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
                        final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
                        final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
                        final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
                        final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
                        final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
                        final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
                        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                        final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
                        final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
                        // Two maps keyed by item id. The first collects subtitles through
                        // SubtitleDb.parentId, and the second collects scenes through
                        // SkippableSceneDB.parentId.
                        final ArrayMap<String, ArrayList<SubtitleDb>> _collectionMap = new ArrayMap<String, ArrayList<SubtitleDb>>();
                        final ArrayMap<String, ArrayList<SkippableScene>> _collectionMap_1 = new ArrayMap<String, ArrayList<SkippableScene>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey;
                            // The key is the item's id read as text. A NULL id would give a null
                            // key, and the IN query below can never match that key.
                            _tmpKey = _cursor.getString(_cursorIndexOfId);
                            ArrayList<SubtitleDb> _tmpSubtitlesDBList = _collectionMap.get(_tmpKey);
                            if (_tmpSubtitlesDBList == null) {
                                _tmpSubtitlesDBList = new ArrayList<SubtitleDb>();
                                _collectionMap.put(_tmpKey, _tmpSubtitlesDBList);
                            }
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<SkippableScene> _tmpSkippableScenesList = _collectionMap_1.get(_tmpKey_1);
                            if (_tmpSkippableScenesList == null) {
                                _tmpSkippableScenesList = new ArrayList<SkippableScene>();
                                _collectionMap_1.put(_tmpKey_1, _tmpSkippableScenesList);
                            }
                        }
                        // Rewinds so that moveToFirst below reads the same row again.
                        _cursor.moveToPosition(-1);
                        // Each fetch runs SELECT ... WHERE parentId IN (...) and appends the
                        // matching children to their parent's list. Both fetches must finish
                        // before the item is assembled.
                        __fetchRelationshipSubtitleDbAssubtitleDb_1(_collectionMap);
                        __fetchRelationshipSkippableSceneAsskippableScene(_collectionMap_1);
                        final CombinedDownloadItem _result;
                        // An empty cursor skips all mapping and yields null. In that case the
                        // fetches above returned at once, because their maps were empty.
                        if (_cursor.moveToFirst()) {
                            final CinemanaDownloadItem _tmpItem;
                            // The item is null only if all 24 columns are NULL. Any non-NULL
                            // column produces a CinemanaDownloadItem, with missing text fields set
                            // to null.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDownloadTaskId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfStars) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfSizeMB) && _cursor.isNull(_cursorIndexOfSeason) && _cursor.isNull(_cursorIndexOfImgObjUrl) && _cursor.isNull(_cursorIndexOfFilmRating) && _cursor.isNull(_cursorIndexOfTvShowRating) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfEpisodeNumber) && _cursor.isNull(_cursorIndexOfSpecial) && _cursor.isNull(_cursorIndexOfUseParentImg) && _cursor.isNull(_cursorIndexOfParentSkipping) && _cursor.isNull(_cursorIndexOfCollectionID) && _cursor.isNull(_cursorIndexOfImgThumbObjUrl) && _cursor.isNull(_cursorIndexOfQualityName) && _cursor.isNull(_cursorIndexOfRootEpisode) && _cursor.isNull(_cursorIndexOfHasIntroSkipping) && _cursor.isNull(_cursorIndexOfEpisodeFlag) && _cursor.isNull(_cursorIndexOfLastUpdated) && _cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                                final String _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId);
                                }
                                final int _tmpDownloadTaskId;
                                _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                                final String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                final String _tmpStars;
                                if (_cursor.isNull(_cursorIndexOfStars)) {
                                    _tmpStars = null;
                                } else {
                                    _tmpStars = _cursor.getString(_cursorIndexOfStars);
                                }
                                final String _tmpKind;
                                if (_cursor.isNull(_cursorIndexOfKind)) {
                                    _tmpKind = null;
                                } else {
                                    _tmpKind = _cursor.getString(_cursorIndexOfKind);
                                }
                                final int _tmpSizeMB;
                                _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                                final String _tmpSeason;
                                if (_cursor.isNull(_cursorIndexOfSeason)) {
                                    _tmpSeason = null;
                                } else {
                                    _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                                }
                                final String _tmpImgObjUrl;
                                if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                                    _tmpImgObjUrl = null;
                                } else {
                                    _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                                }
                                final String _tmpFilmRating;
                                if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                                    _tmpFilmRating = null;
                                } else {
                                    _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                                }
                                final String _tmpTvShowRating;
                                if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                                    _tmpTvShowRating = null;
                                } else {
                                    _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                                }
                                final String _tmpPath;
                                if (_cursor.isNull(_cursorIndexOfPath)) {
                                    _tmpPath = null;
                                } else {
                                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                                }
                                final String _tmpEpisodeNumber;
                                if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                                    _tmpEpisodeNumber = null;
                                } else {
                                    _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                                }
                                final String _tmpSpecial;
                                if (_cursor.isNull(_cursorIndexOfSpecial)) {
                                    _tmpSpecial = null;
                                } else {
                                    _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                                }
                                final String _tmpUseParentImg;
                                if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                                    _tmpUseParentImg = null;
                                } else {
                                    _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                                }
                                final String _tmpParentSkipping;
                                if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                                    _tmpParentSkipping = null;
                                } else {
                                    _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                                }
                                final int _tmpCollectionID;
                                _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                                final String _tmpImgThumbObjUrl;
                                if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                                    _tmpImgThumbObjUrl = null;
                                } else {
                                    _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                                }
                                final String _tmpQualityName;
                                if (_cursor.isNull(_cursorIndexOfQualityName)) {
                                    _tmpQualityName = null;
                                } else {
                                    _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                                }
                                final String _tmpRootEpisode;
                                if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                                    _tmpRootEpisode = null;
                                } else {
                                    _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                                }
                                final boolean _tmpHasIntroSkipping;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                                _tmpHasIntroSkipping = _tmp != 0;
                                final String _tmpEpisodeFlag;
                                if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                                    _tmpEpisodeFlag = null;
                                } else {
                                    _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                                }
                                final String _tmpLastUpdated;
                                if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                                    _tmpLastUpdated = null;
                                } else {
                                    _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                                }
                                final SkippingDurationsDB _tmpSkippingDurations;
                                if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                                    final List<String> _tmpStart;
                                    final String _tmp_1;
                                    if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                                        _tmp_1 = null;
                                    } else {
                                        _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                                    }
                                    _tmpStart = converter.decode(_tmp_1);
                                    final List<String> _tmpEnd;
                                    final String _tmp_2;
                                    if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                                        _tmp_2 = null;
                                    } else {
                                        _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                                    }
                                    _tmpEnd = converter.decode(_tmp_2);
                                    _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                                } else {
                                    _tmpSkippingDurations = null;
                                }
                                // Same argument order as the other readers: skippingDurations
                                // comes right after imgThumbObjUrl.
                                _tmpItem = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                            } else {
                                _tmpItem = null;
                            }
                            ArrayList<SubtitleDb> _tmpSubtitlesDBItemList;
                            final String _tmpKey_2;
                            // These lookups use the same id as the first pass, so they return the
                            // lists the fetches filled. The new empty lists below are only a
                            // fallback for a missing key.
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                            _tmpSubtitlesDBItemList = _collectionMap.get(_tmpKey_2);
                            if (_tmpSubtitlesDBItemList == null) {
                                _tmpSubtitlesDBItemList = new ArrayList<SubtitleDb>();
                            }
                            ArrayList<SkippableScene> _tmpSkippableSceneCollectionList;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpSkippableSceneCollectionList = _collectionMap_1.get(_tmpKey_3);
                            if (_tmpSkippableSceneCollectionList == null) {
                                _tmpSkippableSceneCollectionList = new ArrayList<SkippableScene>();
                            }
                            // Bundles the item with its subtitles and scenes. Each list is in the
                            // order SQLite returned the child rows, since no ORDER BY is applied.
                            _result = new CombinedDownloadItem(_tmpItem,_tmpSubtitlesDBItemList,_tmpSkippableSceneCollectionList);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Blocking read of every download item in the given collection, each bundled with its
     * subtitles and scenes. An unknown or empty collection gives an empty list, not null.
     */
    @Override
    public List<CombinedDownloadItem> getCombinedItems(final int collectionId) {
        final String _sql = "SELECT * FROM CinemanaDownloadItem Where collectionID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // collectionId is a primitive int, so no null branch is needed.
        _statement.bindLong(_argIndex, collectionId);
        // Same guards as getCollectionItems: no suspending transaction and not the main thread.
        // Then a transaction is opened, so the item rows and the child fetches come from one
        // snapshot.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
                final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
                final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
                final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
                final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
                final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
                final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
                final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
                final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
                final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
                final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
                final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
                final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
                final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
                final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
                final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
                // Per-item maps for subtitles and scenes, both keyed by item id. With N items in
                // the collection, each map gets N keys, and each fetch issues one query per block
                // of up to 999 keys.
                final ArrayMap<String, ArrayList<SubtitleDb>> _collectionMap = new ArrayMap<String, ArrayList<SubtitleDb>>();
                final ArrayMap<String, ArrayList<SkippableScene>> _collectionMap_1 = new ArrayMap<String, ArrayList<SkippableScene>>();
                // First pass: create an empty list per distinct item id in both maps. Repeated ids
                // share one list.
                while (_cursor.moveToNext()) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfId);
                    ArrayList<SubtitleDb> _tmpSubtitlesDBList = _collectionMap.get(_tmpKey);
                    if (_tmpSubtitlesDBList == null) {
                        _tmpSubtitlesDBList = new ArrayList<SubtitleDb>();
                        _collectionMap.put(_tmpKey, _tmpSubtitlesDBList);
                    }
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                    ArrayList<SkippableScene> _tmpSkippableScenesList = _collectionMap_1.get(_tmpKey_1);
                    if (_tmpSkippableScenesList == null) {
                        _tmpSkippableScenesList = new ArrayList<SkippableScene>();
                        _collectionMap_1.put(_tmpKey_1, _tmpSkippableScenesList);
                    }
                }
                // Rewinds so that the result loop walks the items from the first row again.
                _cursor.moveToPosition(-1);
                // Fetches all subtitles and then all scenes for the gathered ids. With 1200 items,
                // that is two subtitle queries of 999 and 201 keys, followed by two scene queries
                // of the same sizes.
                __fetchRelationshipSubtitleDbAssubtitleDb_1(_collectionMap);
                __fetchRelationshipSkippableSceneAsskippableScene(_collectionMap_1);
                // One CombinedDownloadItem per item row, in cursor order.
                final List<CombinedDownloadItem> _result = new ArrayList<CombinedDownloadItem>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final CombinedDownloadItem _item;
                    final CinemanaDownloadItem _tmpItem_1;
                    // The item is null only when every column is NULL, as in getCombinedItem.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDownloadTaskId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfStars) && _cursor.isNull(_cursorIndexOfKind) && _cursor.isNull(_cursorIndexOfSizeMB) && _cursor.isNull(_cursorIndexOfSeason) && _cursor.isNull(_cursorIndexOfImgObjUrl) && _cursor.isNull(_cursorIndexOfFilmRating) && _cursor.isNull(_cursorIndexOfTvShowRating) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfEpisodeNumber) && _cursor.isNull(_cursorIndexOfSpecial) && _cursor.isNull(_cursorIndexOfUseParentImg) && _cursor.isNull(_cursorIndexOfParentSkipping) && _cursor.isNull(_cursorIndexOfCollectionID) && _cursor.isNull(_cursorIndexOfImgThumbObjUrl) && _cursor.isNull(_cursorIndexOfQualityName) && _cursor.isNull(_cursorIndexOfRootEpisode) && _cursor.isNull(_cursorIndexOfHasIntroSkipping) && _cursor.isNull(_cursorIndexOfEpisodeFlag) && _cursor.isNull(_cursorIndexOfLastUpdated) && _cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpDownloadTaskId;
                        _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpStars;
                        if (_cursor.isNull(_cursorIndexOfStars)) {
                            _tmpStars = null;
                        } else {
                            _tmpStars = _cursor.getString(_cursorIndexOfStars);
                        }
                        final String _tmpKind;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmpKind = null;
                        } else {
                            _tmpKind = _cursor.getString(_cursorIndexOfKind);
                        }
                        final int _tmpSizeMB;
                        _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                        final String _tmpSeason;
                        if (_cursor.isNull(_cursorIndexOfSeason)) {
                            _tmpSeason = null;
                        } else {
                            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                        }
                        final String _tmpImgObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                            _tmpImgObjUrl = null;
                        } else {
                            _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                        }
                        final String _tmpFilmRating;
                        if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                            _tmpFilmRating = null;
                        } else {
                            _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                        }
                        final String _tmpTvShowRating;
                        if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                            _tmpTvShowRating = null;
                        } else {
                            _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpEpisodeNumber;
                        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                            _tmpEpisodeNumber = null;
                        } else {
                            _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                        }
                        final String _tmpSpecial;
                        if (_cursor.isNull(_cursorIndexOfSpecial)) {
                            _tmpSpecial = null;
                        } else {
                            _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                        }
                        final String _tmpUseParentImg;
                        if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                            _tmpUseParentImg = null;
                        } else {
                            _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                        }
                        final String _tmpParentSkipping;
                        if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                            _tmpParentSkipping = null;
                        } else {
                            _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                        }
                        final int _tmpCollectionID;
                        _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                        final String _tmpImgThumbObjUrl;
                        if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                            _tmpImgThumbObjUrl = null;
                        } else {
                            _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                        }
                        final String _tmpQualityName;
                        if (_cursor.isNull(_cursorIndexOfQualityName)) {
                            _tmpQualityName = null;
                        } else {
                            _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                        }
                        final String _tmpRootEpisode;
                        if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                            _tmpRootEpisode = null;
                        } else {
                            _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                        }
                        final boolean _tmpHasIntroSkipping;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                        _tmpHasIntroSkipping = _tmp != 0;
                        final String _tmpEpisodeFlag;
                        if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                            _tmpEpisodeFlag = null;
                        } else {
                            _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                        }
                        final String _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                        }
                        final SkippingDurationsDB _tmpSkippingDurations;
                        if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                            final List<String> _tmpStart;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                            }
                            _tmpStart = converter.decode(_tmp_1);
                            final List<String> _tmpEnd;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                            }
                            _tmpEnd = converter.decode(_tmp_2);
                            _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                        } else {
                            _tmpSkippingDurations = null;
                        }
                        _tmpItem_1 = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                    } else {
                        _tmpItem_1 = null;
                    }
                    ArrayList<SubtitleDb> _tmpSubtitlesDBItemList;
                    final String _tmpKey_2;
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                    _tmpSubtitlesDBItemList = _collectionMap.get(_tmpKey_2);
                    if (_tmpSubtitlesDBItemList == null) {
                        _tmpSubtitlesDBItemList = new ArrayList<SubtitleDb>();
                    }
                    ArrayList<SkippableScene> _tmpSkippableSceneCollectionList;
                    final String _tmpKey_3;
                    _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                    _tmpSkippableSceneCollectionList = _collectionMap_1.get(_tmpKey_3);
                    if (_tmpSkippableSceneCollectionList == null) {
                        _tmpSkippableSceneCollectionList = new ArrayList<SkippableScene>();
                    }
                    // Each result pairs the mapped item with the two lists looked up by its id.
                    _item = new CombinedDownloadItem(_tmpItem_1,_tmpSubtitlesDBItemList,_tmpSkippableSceneCollectionList);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                // Returns after marking success. The finally blocks then close the cursor, release
                // the query and end the transaction.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspending full-row update of one download item matched by id, inside a transaction. Every
     * stored column, including the skipping durations, is overwritten from the object passed in.
     */
    @Override
    public Object updateCinemanaItem(final CinemanaDownloadItem item,
            final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotMainThread();
                __db.beginTransaction();
                try {
                    // Rewrites the row keyed by item.getId(). If no row has that id, nothing
                    // changes and the call still completes with Unit.
                    __updateAdapterOfCinemanaDownloadItem.handle(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Fills each list in _map with the SubtitleDb rows whose parentId equals that list's key. It
     * only appends to lists it is given and never creates entries, so callers add one list per
     * parent before calling.
     */
    public final void __fetchRelationshipSubtitleDbAssubtitleDb_1(
            final ArrayMap<String, ArrayList<SubtitleDb>> _map) {
        final Set<String> _keySet = _map.keySet();
        // No keys means nothing to fetch, and an empty IN () list would not be valid SQL, so the
        // method returns before building a query.
        if (_keySet.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.size() > 999) {
            // Chunk map holding up to 999 keys. Each full chunk is passed back into this method,
            // where its size no longer exceeds 999, so it takes the single-query path.
            ArrayMap<String, ArrayList<SubtitleDb>> _tmpInnerMap = new ArrayMap<String, ArrayList<SubtitleDb>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            // Copies entries in index order. Example: 2500 keys produce recursive calls with 999,
            // 999 and then 502 keys, and the last 502 are sent by the check after the loop.
            while (_mapIndex < _limit) {
                // The copied value is the same list object that is in _map, so children appended
                // during the recursive call show up in the caller's map.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk triggers its query, and a fresh chunk map is started with the
                // counter reset to zero.
                if (_tmpIndex == 999) {
                    __fetchRelationshipSubtitleDbAssubtitleDb_1(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<SubtitleDb>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the leftover partial chunk. When the key count is an exact multiple of 999,
            // the counter is 0 and there is nothing left to send.
            if (_tmpIndex > 0) {
                __fetchRelationshipSubtitleDbAssubtitleDb_1(_tmpInnerMap);
            }
            // Returns so that the oversized map itself is never bound as one statement.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Names all seven SubtitleDb columns explicitly, so each column lookup below finds its
        // column in the result.
        _stringBuilder.append("SELECT `id`,`parentId`,`downloadTaskId`,`name`,`type`,`extension`,`file` FROM `SubtitleDb` WHERE `parentId` IN (");
        final int _inputSize = _keySet.size();
        // Appends one ? per key, separated by commas; for example, 3 keys give (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The argument count equals the key count, so the loop below binds every placeholder. The
        // 0 + means there are no other arguments before the keys.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in key-set iteration order, starting at index 1. The order does not matter
        // for an IN test.
        final Iterator _iterator = _keySet.iterator();
        while (_iterator.hasNext()) {
            final String _item = (String) _iterator.next();
            // A null key binds NULL. parentId IN (NULL) is never true, so such a parent ends up
            // with an empty list.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This query opens no transaction of its own. Both callers already have one open around
        // this call.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing. Without a parentId column there is no
            // way to route rows to parents, so the method stops and the lists stay as they were.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            // Each result row is routed to its parent's list by its parentId.
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // A parentId that is not a key gives null, and that row is dropped.
                final ArrayList<SubtitleDb> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final SubtitleDb _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpParentId;
                    if (_cursor.isNull(_cursorIndexOfParentId)) {
                        _tmpParentId = null;
                    } else {
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                    }
                    final int _tmpDownloadTaskId;
                    _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final String _tmpExtension;
                    if (_cursor.isNull(_cursorIndexOfExtension)) {
                        _tmpExtension = null;
                    } else {
                        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                    }
                    final String _tmpFile;
                    if (_cursor.isNull(_cursorIndexOfFile)) {
                        _tmpFile = null;
                    } else {
                        _tmpFile = _cursor.getString(_cursorIndexOfFile);
                    }
                    // The constructor arguments follow the column order of the SELECT.
                    _item_1 = new SubtitleDb(_tmpId,_tmpParentId,_tmpDownloadTaskId,_tmpName,_tmpType,_tmpExtension,_tmpFile);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same fill-the-lists rule as the subtitle fetch, applied to SkippableSceneDB rows matched on
     * parentId.
     */
    public final void __fetchRelationshipSkippableSceneAsskippableScene(
            final ArrayMap<String, ArrayList<SkippableScene>> _map) {
        final Set<String> _keySet = _map.keySet();
        // Returns on an empty key set, because an empty IN () list would not be valid SQL.
        if (_keySet.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.size() > 999) {
            // Same 999-key chunking as the subtitle fetch. Each full chunk recurses and takes the
            // single-query path.
            ArrayMap<String, ArrayList<SkippableScene>> _tmpInnerMap = new ArrayMap<String, ArrayList<SkippableScene>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipSkippableSceneAsskippableScene(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<SkippableScene>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk, if there is one.
            if (_tmpIndex > 0) {
                __fetchRelationshipSkippableSceneAsskippableScene(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // start and end are selected by name, and `end` needs the backquotes because END is an SQL
        // keyword.
        _stringBuilder.append("SELECT `id`,`parentId`,`start`,`end`,`controlLevel` FROM `SkippableSceneDB` WHERE `parentId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final Iterator _iterator = _keySet.iterator();
        while (_iterator.hasNext()) {
            final String _item = (String) _iterator.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // With no parentId column the rows cannot be routed, so the lists are left as they
            // are.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfControlLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "controlLevel");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<SkippableScene> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final SkippableScene _item_1;
                    final int _tmpId;
                    // The id is read as an int, matching the int the SkippableScene constructor
                    // takes in the first position.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpParentId;
                    if (_cursor.isNull(_cursorIndexOfParentId)) {
                        _tmpParentId = null;
                    } else {
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                    }
                    final long _tmpStart;
                    // start and end are read as longs, the same width they were bound with, so
                    // values beyond the int range survive the round trip.
                    _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                    final long _tmpEnd;
                    _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                    final String _tmpControlLevel;
                    if (_cursor.isNull(_cursorIndexOfControlLevel)) {
                        _tmpControlLevel = null;
                    } else {
                        _tmpControlLevel = _cursor.getString(_cursorIndexOfControlLevel);
                    }
                    // Argument order matches the SELECT: id, parentId, start, end, controlLevel.
                    _item_1 = new SkippableScene(_tmpId,_tmpParentId,_tmpStart,_tmpEnd,_tmpControlLevel);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each list in _map with the CinemanaDownloadItem rows whose collectionID equals that
     * list's long key. The keys are the group ids gathered by the collection readers. Like the
     * other fetches, it appends only to lists that already exist.
     */
    public final void __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(
            final LongSparseArray<ArrayList<CinemanaDownloadItem>> _map) {
        // An empty map means there are no groups, so there is no query to run.
        if (_map.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.size() > 999) {
            // Chunks of at most 999 keys, each recursing into the query path. For example, 1500
            // groups give chunks of 999 and 501.
            LongSparseArray<ArrayList<CinemanaDownloadItem>> _tmpInnerMap = new LongSparseArray<ArrayList<CinemanaDownloadItem>>(999);
            final int _limit = _map.size();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<CinemanaDownloadItem>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Names all 24 item columns in full, so each index lookup below finds its column.
        _stringBuilder.append("SELECT `id`,`downloadTaskId`,`title`,`stars`,`kind`,`sizeMB`,`season`,`imgObjUrl`,`filmRating`,`tvShowRating`,`path`,`episodeNumber`,`special`,`useParentImg`,`parentSkipping`,`collectionID`,`imgThumbObjUrl`,`qualityName`,`rootEpisode`,`hasIntroSkipping`,`episodeFlag`,`lastUpdated`,`skippingDurations_start`,`skippingDurations_end` FROM `CinemanaDownloadItem` WHERE `collectionID` IN (");
        // The placeholder count comes from the map size, which is the same count the bind loop
        // walks.
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // LongSparseArray keys are primitive longs and never null, so every placeholder gets
        // bindLong. The keys are visited in the array's sorted index order.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs inside the caller's transaction, since both collection readers open one before
        // calling this method.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // collectionID is the routing column. If it is absent, the method returns and every
            // list stays empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "collectionID");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDownloadTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTaskId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfSizeMB = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeMB");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
            final int _cursorIndexOfImgObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgObjUrl");
            final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "filmRating");
            final int _cursorIndexOfTvShowRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShowRating");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
            final int _cursorIndexOfSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "special");
            final int _cursorIndexOfUseParentImg = CursorUtil.getColumnIndexOrThrow(_cursor, "useParentImg");
            final int _cursorIndexOfParentSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSkipping");
            final int _cursorIndexOfCollectionID = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionID");
            final int _cursorIndexOfImgThumbObjUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgThumbObjUrl");
            final int _cursorIndexOfQualityName = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityName");
            final int _cursorIndexOfRootEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "rootEpisode");
            final int _cursorIndexOfHasIntroSkipping = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIntroSkipping");
            final int _cursorIndexOfEpisodeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFlag");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            final int _cursorIndexOfSkippingDurationsStart = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_start");
            final int _cursorIndexOfSkippingDurationsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "skippingDurations_end");
            // Each item row is appended to the list of the group whose id equals the row's
            // collectionID.
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // An item whose collectionID is not a key gives null here and is skipped.
                final ArrayList<CinemanaDownloadItem> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final CinemanaDownloadItem _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final int _tmpDownloadTaskId;
                    _tmpDownloadTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpStars;
                    if (_cursor.isNull(_cursorIndexOfStars)) {
                        _tmpStars = null;
                    } else {
                        _tmpStars = _cursor.getString(_cursorIndexOfStars);
                    }
                    final String _tmpKind;
                    if (_cursor.isNull(_cursorIndexOfKind)) {
                        _tmpKind = null;
                    } else {
                        _tmpKind = _cursor.getString(_cursorIndexOfKind);
                    }
                    final int _tmpSizeMB;
                    _tmpSizeMB = _cursor.getInt(_cursorIndexOfSizeMB);
                    final String _tmpSeason;
                    if (_cursor.isNull(_cursorIndexOfSeason)) {
                        _tmpSeason = null;
                    } else {
                        _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
                    }
                    final String _tmpImgObjUrl;
                    if (_cursor.isNull(_cursorIndexOfImgObjUrl)) {
                        _tmpImgObjUrl = null;
                    } else {
                        _tmpImgObjUrl = _cursor.getString(_cursorIndexOfImgObjUrl);
                    }
                    final String _tmpFilmRating;
                    if (_cursor.isNull(_cursorIndexOfFilmRating)) {
                        _tmpFilmRating = null;
                    } else {
                        _tmpFilmRating = _cursor.getString(_cursorIndexOfFilmRating);
                    }
                    final String _tmpTvShowRating;
                    if (_cursor.isNull(_cursorIndexOfTvShowRating)) {
                        _tmpTvShowRating = null;
                    } else {
                        _tmpTvShowRating = _cursor.getString(_cursorIndexOfTvShowRating);
                    }
                    final String _tmpPath;
                    if (_cursor.isNull(_cursorIndexOfPath)) {
                        _tmpPath = null;
                    } else {
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                    }
                    final String _tmpEpisodeNumber;
                    if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
                        _tmpEpisodeNumber = null;
                    } else {
                        _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
                    }
                    final String _tmpSpecial;
                    if (_cursor.isNull(_cursorIndexOfSpecial)) {
                        _tmpSpecial = null;
                    } else {
                        _tmpSpecial = _cursor.getString(_cursorIndexOfSpecial);
                    }
                    final String _tmpUseParentImg;
                    if (_cursor.isNull(_cursorIndexOfUseParentImg)) {
                        _tmpUseParentImg = null;
                    } else {
                        _tmpUseParentImg = _cursor.getString(_cursorIndexOfUseParentImg);
                    }
                    final String _tmpParentSkipping;
                    if (_cursor.isNull(_cursorIndexOfParentSkipping)) {
                        _tmpParentSkipping = null;
                    } else {
                        _tmpParentSkipping = _cursor.getString(_cursorIndexOfParentSkipping);
                    }
                    final int _tmpCollectionID;
                    _tmpCollectionID = _cursor.getInt(_cursorIndexOfCollectionID);
                    final String _tmpImgThumbObjUrl;
                    if (_cursor.isNull(_cursorIndexOfImgThumbObjUrl)) {
                        _tmpImgThumbObjUrl = null;
                    } else {
                        _tmpImgThumbObjUrl = _cursor.getString(_cursorIndexOfImgThumbObjUrl);
                    }
                    final String _tmpQualityName;
                    if (_cursor.isNull(_cursorIndexOfQualityName)) {
                        _tmpQualityName = null;
                    } else {
                        _tmpQualityName = _cursor.getString(_cursorIndexOfQualityName);
                    }
                    final String _tmpRootEpisode;
                    if (_cursor.isNull(_cursorIndexOfRootEpisode)) {
                        _tmpRootEpisode = null;
                    } else {
                        _tmpRootEpisode = _cursor.getString(_cursorIndexOfRootEpisode);
                    }
                    final boolean _tmpHasIntroSkipping;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfHasIntroSkipping);
                    _tmpHasIntroSkipping = _tmp != 0;
                    final String _tmpEpisodeFlag;
                    if (_cursor.isNull(_cursorIndexOfEpisodeFlag)) {
                        _tmpEpisodeFlag = null;
                    } else {
                        _tmpEpisodeFlag = _cursor.getString(_cursorIndexOfEpisodeFlag);
                    }
                    final String _tmpLastUpdated;
                    if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                        _tmpLastUpdated = null;
                    } else {
                        _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
                    }
                    final SkippingDurationsDB _tmpSkippingDurations;
                    // Same rule as the other readers: the SkippingDurationsDB is null only when
                    // both of its columns are NULL.
                    if (!(_cursor.isNull(_cursorIndexOfSkippingDurationsStart) && _cursor.isNull(_cursorIndexOfSkippingDurationsEnd))) {
                        final List<String> _tmpStart;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfSkippingDurationsStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfSkippingDurationsStart);
                        }
                        _tmpStart = converter.decode(_tmp_1);
                        final List<String> _tmpEnd;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSkippingDurationsEnd)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSkippingDurationsEnd);
                        }
                        _tmpEnd = converter.decode(_tmp_2);
                        _tmpSkippingDurations = new SkippingDurationsDB(_tmpStart,_tmpEnd);
                    } else {
                        _tmpSkippingDurations = null;
                    }
                    // In the argument list, skippingDurations sits right after imgThumbObjUrl, not
                    // where its two columns appear in the SELECT.
                    _item_1 = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
