package cc.evderen.downloader;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem;
import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem;
import cc.evderen.cinemana.data.db.downloads.SkippingDurationsDB;
import cc.evderen.cinemana.data.db.downloads.SubtitleDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes downloaded items, their subtitles, skippable scenes and download collections
 * across four tables: CinemanaDownloadItem, SubtitleDb, SkippableSceneDB and
 * DownloadsCollectionItem. Writes go through adapters that pair the SQL text from c() with a
 * binder in e(). Reads look up every column by name, so the order of columns in a table does not
 * affect them. The skipping durations are written with converter.encode and read with
 * converter.decode. The two must stay a matching pair for stored text to round-trip.
 */
public final class DownloadDaoImpl implements DownloadItemDao {
    /**
     * Every statement, adapter and observer in this class is built on this one instance. Nothing
     * here replaces it after construction.
     */
    public final vt3 __db;

    public final x31<CinemanaDownloadItem> __insertionAdapterOfCinemanaDownloadItem;

    /**
     * One converter serves both write adapters and every reader. A change to its encoding affects
     * all of them, and it affects rows already stored.
     */
    public final SkippingDurationConverter converter = new SkippingDurationConverter();

    public final x31<SubtitleDb> __insertionAdapterOfSubtitleDb;

    public final x31<SkippableScene> __insertionAdapterOfSkippableScene;

    public final x31<DownloadCollection> __insertionAdapterOfDownloadCollection;

    public final w31<CinemanaDownloadItem> __updateAdapterOfCinemanaDownloadItem;

    public final w31<DownloadCollection> __updateAdapterOfDownloadCollection;

    /**
     * Its SQL deletes from CinemanaDownloadItem by id. Only deleteItemByVideoId uses it.
     */
    public final f54 __preparedStmtOfDeleteDownload;

    /**
     * Its SQL deletes from DownloadsCollectionItem by id. Only deleteDownloadById uses it.
     */
    public final f54 __preparedStmtOfDeleteCollection;

    /**
     * All adapters and shared delete statements are created once, here, each tied to the database
     * passed in. Every later call reuses them, so their SQL text is fixed for the life of the
     * object.
     */
    public DownloadDaoImpl(vt3 database) {
        this.__db = database;
        this.__insertionAdapterOfCinemanaDownloadItem = new x31(database) {
            @Override
            public String c() {
                // OR REPLACE means a row that clashes on the primary key, or on any unique column,
                // is deleted first and then the new row is inserted. All 24 columns are rewritten
                // each time, and a field left null on the entity overwrites the stored value with
                // NULL.
                return "INSERT OR REPLACE INTO `CinemanaDownloadItem` (`id`,`downloadTaskId`,`title`,`stars`,`kind`,`sizeMB`,`season`,`imgObjUrl`,`filmRating`,`tvShowRating`,`path`,`episodeNumber`,`special`,`useParentImg`,`parentSkipping`,`collectionID`,`imgThumbObjUrl`,`qualityName`,`rootEpisode`,`hasIntroSkipping`,`episodeFlag`,`lastUpdated`,`skippingDurations_start`,`skippingDurations_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final CinemanaDownloadItem entity = (CinemanaDownloadItem) value;
                if (entity.id == null) {
                    statement.T0(1);
                } else {
                    statement.I(1, entity.id);
                }
                // downloadTaskId, sizeMB and collectionID are primitives, so they go straight to
                // h0 with no null branch.
                statement.h0(2, entity.downloadTaskId);
                if (entity.title == null) {
                    statement.T0(3);
                } else {
                    statement.I(3, entity.title);
                }
                if (entity.stars == null) {
                    statement.T0(4);
                } else {
                    statement.I(4, entity.stars);
                }
                if (entity.kind == null) {
                    statement.T0(5);
                } else {
                    statement.I(5, entity.kind);
                }
                statement.h0(6, entity.sizeMB);
                if (entity.season == null) {
                    statement.T0(7);
                } else {
                    statement.I(7, entity.season);
                }
                if (entity.imgObjUrl == null) {
                    statement.T0(8);
                } else {
                    statement.I(8, entity.imgObjUrl);
                }
                if (entity.filmRating == null) {
                    statement.T0(9);
                } else {
                    statement.I(9, entity.filmRating);
                }
                if (entity.tvShowRating == null) {
                    statement.T0(10);
                } else {
                    statement.I(10, entity.tvShowRating);
                }
                if (entity.path == null) {
                    statement.T0(11);
                } else {
                    statement.I(11, entity.path);
                }
                if (entity.episodeNumber == null) {
                    statement.T0(12);
                } else {
                    statement.I(12, entity.episodeNumber);
                }
                if (entity.special == null) {
                    statement.T0(13);
                } else {
                    statement.I(13, entity.special);
                }
                if (entity.useParentImg == null) {
                    statement.T0(14);
                } else {
                    statement.I(14, entity.useParentImg);
                }
                if (entity.parentSkipping == null) {
                    statement.T0(15);
                } else {
                    statement.I(15, entity.parentSkipping);
                }
                statement.h0(16, entity.collectionID);
                if (entity.imgThumbObjUrl == null) {
                    statement.T0(17);
                } else {
                    statement.I(17, entity.imgThumbObjUrl);
                }
                if (entity.qualityName == null) {
                    statement.T0(18);
                } else {
                    statement.I(18, entity.qualityName);
                }
                if (entity.rootEpisode == null) {
                    statement.T0(19);
                } else {
                    statement.I(19, entity.rootEpisode);
                }
                final int _tmp;
                // hasIntroSkipping is stored as 1 or 0. The readers treat any nonzero value as
                // true, so a stored 2 reads back as true and is written back as 1.
                _tmp = entity.hasIntroSkipping ? 1 : 0;
                statement.h0(20, _tmp);
                if (entity.episodeFlag == null) {
                    statement.T0(21);
                } else {
                    statement.I(21, entity.episodeFlag);
                }
                if (entity.lastUpdated == null) {
                    statement.T0(22);
                } else {
                    statement.I(22, entity.lastUpdated);
                }
                // The embedded object is spread over columns 23 and 24. A null object writes both
                // through T0. A non-null one writes each list through converter.encode, even when
                // a list inside it is null. The readers rebuild the object only when at least one
                // of the two columns is non-null, so a null object comes back as null.
                final SkippingDurationsDB _tmpSkippingDurations = entity.skippingDurations;
                if (_tmpSkippingDurations != null) {
                    statement.I(23, converter.encode(_tmpSkippingDurations.start));
                    statement.I(24, converter.encode(_tmpSkippingDurations.end));
                } else {
                    statement.T0(23);
                    statement.T0(24);
                }
            }
        };
        // Writes one SubtitleDb row into seven columns. downloadTaskId is the only primitive, so
        // it is the only column that never receives NULL.
        this.__insertionAdapterOfSubtitleDb = new x31(database) {
            @Override
            public String c() {
                // OR REPLACE on SubtitleDb: inserting a subtitle whose key already exists replaces
                // the earlier row as a whole, including its parentId.
                return "INSERT OR REPLACE INTO `SubtitleDb` (`id`,`parentId`,`downloadTaskId`,`name`,`type`,`extension`,`file`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final SubtitleDb entity = (SubtitleDb) value;
                if (entity.id == null) {
                    statement.T0(1);
                } else {
                    statement.I(1, entity.id);
                }
                if (entity.parentId == null) {
                    statement.T0(2);
                } else {
                    statement.I(2, entity.parentId);
                }
                statement.h0(3, entity.downloadTaskId);
                if (entity.name == null) {
                    statement.T0(4);
                } else {
                    statement.I(4, entity.name);
                }
                if (entity.type == null) {
                    statement.T0(5);
                } else {
                    statement.I(5, entity.type);
                }
                if (entity.extension == null) {
                    statement.T0(6);
                } else {
                    statement.I(6, entity.extension);
                }
                if (entity.file == null) {
                    statement.T0(7);
                } else {
                    statement.I(7, entity.file);
                }
            }
        };
        // Writes one SkippableScene into SkippableSceneDB. start and end are primitives and are
        // always bound as numbers. parentId and controlLevel may be NULL.
        this.__insertionAdapterOfSkippableScene = new x31(database) {
            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, so 0 is
                // never stored as a scene id. Any other id is written as given. Because of OR
                // REPLACE, a second insert with an existing nonzero id overwrites that scene,
                // including its parentId, start, end and controlLevel.
                return "INSERT OR REPLACE INTO `SkippableSceneDB` (`id`,`parentId`,`start`,`end`,`controlLevel`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final SkippableScene entity = (SkippableScene) value;
                // id is a primitive bound with h0 and has no null branch. The value 0 is the only
                // way to reach the NULL path of nullif in the SQL above.
                statement.h0(1, entity.id);
                if (entity.parentId == null) {
                    statement.T0(2);
                } else {
                    statement.I(2, entity.parentId);
                }
                statement.h0(3, entity.start);
                statement.h0(4, entity.end);
                if (entity.controlLevel == null) {
                    statement.T0(5);
                } else {
                    statement.I(5, entity.controlLevel);
                }
            }
        };
        // Writes a DownloadCollection. The entity's position is what lands in the id column.
        this.__insertionAdapterOfDownloadCollection = new x31(database) {
            @Override
            public String c() {
                // OR IGNORE means that when the id, or any other unique value, already exists, the
                // whole new row is dropped. The stored name and image stay as they were, and
                // SQLite raises no error for the skipped row. nullif maps a position of 0 to NULL,
                // so a 0 is never written as the id.
                return "INSERT OR IGNORE INTO `DownloadsCollectionItem` (`id`,`name`,`image`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final DownloadCollection entity = (DownloadCollection) value;
                // position is what goes into the id column. Every reader puts the id column back
                // into position, so this field carries the collection's id across a round trip.
                statement.h0(1, entity.position);
                if (entity.name == null) {
                    statement.T0(2);
                } else {
                    statement.I(2, entity.name);
                }
                if (entity.image == null) {
                    statement.T0(3);
                } else {
                    statement.I(3, entity.image);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Rewrites every column of one CinemanaDownloadItem, with the same 24 binds as the insert
        // plus a 25th for the WHERE.
        this.__updateAdapterOfCinemanaDownloadItem = new w31(database) {
            @Override
            public String c() {
                // OR REPLACE on an UPDATE means that if the new values clash with a unique value
                // in another row, that other row is deleted so this one can be written. The target
                // row itself is found by the WHERE on id.
                return "UPDATE OR REPLACE `CinemanaDownloadItem` SET `id` = ?,`downloadTaskId` = ?,`title` = ?,`stars` = ?,`kind` = ?,`sizeMB` = ?,`season` = ?,`imgObjUrl` = ?,`filmRating` = ?,`tvShowRating` = ?,`path` = ?,`episodeNumber` = ?,`special` = ?,`useParentImg` = ?,`parentSkipping` = ?,`collectionID` = ?,`imgThumbObjUrl` = ?,`qualityName` = ?,`rootEpisode` = ?,`hasIntroSkipping` = ?,`episodeFlag` = ?,`lastUpdated` = ?,`skippingDurations_start` = ?,`skippingDurations_end` = ? WHERE `id` = ?";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final CinemanaDownloadItem entity = (CinemanaDownloadItem) value;
                if (entity.id == null) {
                    statement.T0(1);
                } else {
                    statement.I(1, entity.id);
                }
                statement.h0(2, entity.downloadTaskId);
                if (entity.title == null) {
                    statement.T0(3);
                } else {
                    statement.I(3, entity.title);
                }
                if (entity.stars == null) {
                    statement.T0(4);
                } else {
                    statement.I(4, entity.stars);
                }
                if (entity.kind == null) {
                    statement.T0(5);
                } else {
                    statement.I(5, entity.kind);
                }
                statement.h0(6, entity.sizeMB);
                if (entity.season == null) {
                    statement.T0(7);
                } else {
                    statement.I(7, entity.season);
                }
                if (entity.imgObjUrl == null) {
                    statement.T0(8);
                } else {
                    statement.I(8, entity.imgObjUrl);
                }
                if (entity.filmRating == null) {
                    statement.T0(9);
                } else {
                    statement.I(9, entity.filmRating);
                }
                if (entity.tvShowRating == null) {
                    statement.T0(10);
                } else {
                    statement.I(10, entity.tvShowRating);
                }
                if (entity.path == null) {
                    statement.T0(11);
                } else {
                    statement.I(11, entity.path);
                }
                if (entity.episodeNumber == null) {
                    statement.T0(12);
                } else {
                    statement.I(12, entity.episodeNumber);
                }
                if (entity.special == null) {
                    statement.T0(13);
                } else {
                    statement.I(13, entity.special);
                }
                if (entity.useParentImg == null) {
                    statement.T0(14);
                } else {
                    statement.I(14, entity.useParentImg);
                }
                if (entity.parentSkipping == null) {
                    statement.T0(15);
                } else {
                    statement.I(15, entity.parentSkipping);
                }
                statement.h0(16, entity.collectionID);
                if (entity.imgThumbObjUrl == null) {
                    statement.T0(17);
                } else {
                    statement.I(17, entity.imgThumbObjUrl);
                }
                if (entity.qualityName == null) {
                    statement.T0(18);
                } else {
                    statement.I(18, entity.qualityName);
                }
                if (entity.rootEpisode == null) {
                    statement.T0(19);
                } else {
                    statement.I(19, entity.rootEpisode);
                }
                final int _tmp;
                _tmp = entity.hasIntroSkipping ? 1 : 0;
                statement.h0(20, _tmp);
                if (entity.episodeFlag == null) {
                    statement.T0(21);
                } else {
                    statement.I(21, entity.episodeFlag);
                }
                if (entity.lastUpdated == null) {
                    statement.T0(22);
                } else {
                    statement.I(22, entity.lastUpdated);
                }
                final SkippingDurationsDB _tmpSkippingDurations = entity.skippingDurations;
                if (_tmpSkippingDurations != null) {
                    statement.I(23, converter.encode(_tmpSkippingDurations.start));
                    statement.I(24, converter.encode(_tmpSkippingDurations.end));
                } else {
                    statement.T0(23);
                    statement.T0(24);
                }
                // The id is bound twice: at 1 in the SET list and at 25 in the WHERE clause, both
                // from entity.id. An update therefore never moves a row to a new id; it only
                // rewrites the row already stored under that id. If entity.id is null, the WHERE
                // compares against NULL, which matches nothing, so no row changes.
                if (entity.id == null) {
                    statement.T0(25);
                } else {
                    statement.I(25, entity.id);
                }
            }
        };
        new AtomicBoolean(false);
        // Rewrites name and image of the collection whose id equals position.
        this.__updateAdapterOfDownloadCollection = new w31(database) {
            @Override
            public String c() {
                // OR REPLACE lets this update remove any other row whose unique values would clash
                // with the new ones. The row changed is the one whose id matches the final
                // placeholder.
                return "UPDATE OR REPLACE `DownloadsCollectionItem` SET `id` = ?,`name` = ?,`image` = ? WHERE `id` = ?";
            }

            @Override
            public void e(ci4 statement, Object value) {
                final DownloadCollection entity = (DownloadCollection) value;
                statement.h0(1, entity.position);
                if (entity.name == null) {
                    statement.T0(2);
                } else {
                    statement.I(2, entity.name);
                }
                if (entity.image == null) {
                    statement.T0(3);
                } else {
                    statement.I(3, entity.image);
                }
                // position fills both the SET id (index 1) and the WHERE id (index 4). The stored
                // id is therefore never changed here, and the row updated is the one whose id
                // equals position. A position of 0 targets id 0. Unlike the insert, this statement
                // has no nullif, so 0 is not turned into NULL.
                statement.h0(4, entity.position);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteDownload = new f54(database) {
            @Override
            public String c() {
                // The bound value sits on the left of the comparison. A NULL bound here never
                // equals id, so a null argument deletes nothing.
                final String _query = "DELETE FROM CinemanaDownloadItem WHERE ? = id";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCollection = new f54(database) {
            @Override
            public String c() {
                // Matches on the collection's id column only. CinemanaDownloadItem rows that carry
                // this value in collectionID are not part of this statement.
                final String _query = "DELETE FROM DownloadsCollectionItem WHERE ? = id";
                return _query;
            }
        };
    }

    /**
     * Stores one item with the replace-on-conflict adapter. The adapter call sits between i() and
     * n(), with j() in finally: n() is reached only when f returns normally, while j() runs on
     * every path, including an exception from f.
     */
    @Override
    public Object insertItem(final CinemanaDownloadItem item,
            final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __insertionAdapterOfCinemanaDownloadItem.f(item);
                    __db.n();
                    return qv4.a;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Stores one subtitle row and replaces any existing row with the same key. It uses the same
     * i(), n(), and j() in finally sequence as insertItem.
     */
    @Override
    public Object insertSubtitle(final SubtitleDb subtitle,
            final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __insertionAdapterOfSubtitleDb.f(subtitle);
                    __db.n();
                    return qv4.a;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Despite the method name, this writes one SkippableScene into SkippableSceneDB. An id of 0
     * becomes NULL in the id column through nullif.
     */
    @Override
    public Object insertCollectionItem(final SkippableScene item,
            final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __insertionAdapterOfSkippableScene.f(item);
                    __db.n();
                    return qv4.a;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Writes a collection through the OR IGNORE adapter. It calls g rather than f and hands back
     * what g returns as a Long. A duplicate id leaves the stored collection unchanged and raises
     * no SQL error.
     */
    @Override
    public Object insertDownload(final DownloadCollection collection,
            final ud0<? super Long> arg1) {
        return af0.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.a();
                __db.i();
                try {
                    // This is the only insert here whose adapter result is passed back to the
                    // caller.
                    long _result = __insertionAdapterOfDownloadCollection.g(collection);
                    __db.n();
                    return _result;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Rewrites the collection whose id equals collection.position. If no row has that id, nothing
     * changes and no error comes from the statement.
     */
    @Override
    public Object updateDownload(final DownloadCollection collection,
            final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __updateAdapterOfDownloadCollection.f(collection);
                    __db.n();
                    return qv4.a;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Removes the DownloadsCollectionItem row whose id equals the argument. Items in
     * CinemanaDownloadItem that carry that collectionID are not deleted by this statement. A null
     * id is bound as NULL and deletes no row.
     */
    @Override
    public Object deleteDownloadById(final Integer id, final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                // The statement comes from the shared holder and is bound before a() and i() are
                // called. From here on, each exit path must hand it back: the catch block does so
                // through d(), and the normal path through the compare and flag reset further
                // down.
                final ci4 _stmt = __preparedStmtOfDeleteCollection.a();
                int _argIndex = 1;
                if (id == null) {
                    _stmt.T0(_argIndex);
                } else {
                    _stmt.h0(_argIndex, id.intValue());
                }
                __db.a();
                __db.i();
                qv4 _result;
                try {
                    _stmt.P();
                    __db.n();
                    _result = qv4.a;
                } catch (Throwable e) {
                    __db.j();
                    __preparedStmtOfDeleteCollection.d(_stmt);
                    throw e;
                }
                // On the normal path j() also runs before the shared statement is released. This
                // matches the failure path, where j() precedes d().
                __db.j();
                // Frees the shared statement for the next caller
                final f54 _sharedStatement = __preparedStmtOfDeleteCollection;
                // The flag in a is cleared only when _stmt is the very instance held in c. If the
                // holder had handed out a different statement, nothing here resets it.
                if (_stmt == _sharedStatement.c) {
                    _sharedStatement.a.set(false);
                }
                return _result;
            }
        }, arg1);
    }

    /**
     * Removes the CinemanaDownloadItem whose id equals videoId. Its subtitle and scene rows, keyed
     * by parentId in their own tables, are not part of this statement. A null videoId deletes
     * nothing.
     */
    @Override
    public Object deleteItemByVideoId(final String videoId, final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                // Same pattern as deleteDownloadById. The shared statement is taken and bound
                // first, and every exit below must release it: d() on failure, the compare and
                // flag reset on success.
                final ci4 _stmt = __preparedStmtOfDeleteDownload.a();
                int _argIndex = 1;
                if (videoId == null) {
                    _stmt.T0(_argIndex);
                } else {
                    _stmt.I(_argIndex, videoId);
                }
                __db.a();
                __db.i();
                qv4 _result;
                try {
                    _stmt.P();
                    __db.n();
                    _result = qv4.a;
                } catch (Throwable e) {
                    __db.j();
                    __preparedStmtOfDeleteDownload.d(_stmt);
                    throw e;
                }
                __db.j();
                // Frees the shared statement for the next caller
                final f54 _sharedStatement = __preparedStmtOfDeleteDownload;
                // The shared flag is reset only when _stmt is still the instance stored in c.
                if (_stmt == _sharedStatement.c) {
                    _sharedStatement.a.set(false);
                }
                return _result;
            }
        }, arg1);
    }

    /**
     * Loads one collection by id, or null when no row matches. id must not be null. The intValue()
     * call below runs on the calling thread while binding, before any work reaches af0.b.
     */
    @Override
    public Object getDownloadById(final Integer id,
            final ud0<? super DownloadCollection> arg1) {
        final String _sql = "SELECT * FROM DownloadsCollectionItem WHERE id = ?";
        final yt3 _statement = yt3.a(_sql, 1);
        int _argIndex = 1;
        // Unboxing here throws NullPointerException for a null id. The other lookups bind NULL
        // through T0 instead, but this one has no null branch.
        _statement.h0(_argIndex, id.intValue());
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return af0.b(__db, true, _cancellationSignal, new Callable<DownloadCollection>() {
            @Override
            public DownloadCollection call() throws Exception {
                __db.a();
                __db.i();
                try {
                    final Cursor _cursor = lh0.b(__db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = yg0.b(_cursor, "id");
                        final int _cursorIndexOfName = yg0.b(_cursor, "name");
                        final int _cursorIndexOfImage = yg0.b(_cursor, "image");
                        final DownloadCollection _result;
                        // No matching row gives a null result. n() is still reached, so an empty
                        // lookup completes the same way as a hit.
                        if (_cursor.moveToFirst()) {
                            _result = new DownloadCollection();
                            final int _tmpId;
                            // The id column is copied into position, the same field the adapters
                            // write back as id.
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            _result.position = _tmpId;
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
                        __db.n();
                        return _result;
                    } finally {
                        // The cursor is closed before c() is called on the statement. Both sit in
                        // finally, so they also run when mapping throws.
                        _cursor.close();
                        _statement.c();
                    }
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Reads every downloaded item synchronously on the caller's thread and returns the list
     * directly. The query has no ORDER BY, so row order is whatever SQLite yields. An empty table
     * gives an empty list, never null.
     */
    @Override
    public List<CinemanaDownloadItem> getAllDownloads() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final yt3 _statement = yt3.a(_sql, 0);
        __db.b();
        final Cursor _cursor = lh0.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = yg0.b(_cursor, "id");
            final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
            final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
            final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
            final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
            final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
            final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
            final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
            final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
            final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
            final int _cursorIndexOfPath = yg0.b(_cursor, "path");
            final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
            final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
            final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
            final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
            final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
            final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
            final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
            final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
            final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
            final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
            final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
            final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
            final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
            // The list is sized from the cursor's row count, so it does not grow while rows are
            // added.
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
                // Any nonzero integer counts as true. Only 0 reads as false.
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
                // The object is rebuilt only if at least one of the two columns holds a value;
                // both NULL gives a null object. If just one is NULL, converter.decode receives
                // null for that side, and the object is still built.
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
                // Arguments follow the CinemanaDownloadItem constructor, not the table's column
                // order. _tmpSkippingDurations sits between _tmpImgThumbObjUrl and _tmpQualityName
                // here, while its two columns come last in the SQL. Reordering to match the
                // columns would hand values to the wrong parameters.
                _item = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the one-shot statement is released after it. Both
            // happen even if building an item throws.
            _cursor.close();
            _statement.c();
        }
    }

    /**
     * Returns a stream that re-reads the whole CinemanaDownloadItem table on each run of
     * _callable. Every emission is a fresh list built with the same column mapping as
     * getAllDownloads.
     */
    @Override
    public t43<List<CinemanaDownloadItem>> observeAllDownloads() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final yt3 _statement = yt3.a(_sql, 0);
        final vt3 _database = __db;
        // Only CinemanaDownloadItem is listed, the one table this query reads. Changes to
        // subtitle, scene or collection tables are not part of this list.
        final String[] _tableNames = new String[]{"CinemanaDownloadItem"};
        final Callable<List<CinemanaDownloadItem>> _callable = new Callable<List<CinemanaDownloadItem>>() {
            @Override
            public List<CinemanaDownloadItem> call() throws Exception {
                final Cursor _cursor = lh0.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = yg0.b(_cursor, "id");
                    final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
                    final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
                    final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
                    final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
                    final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
                    final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
                    final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
                    final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
                    final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
                    final int _cursorIndexOfPath = yg0.b(_cursor, "path");
                    final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
                    final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
                    final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
                    final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
                    final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
                    final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
                    final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
                    final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
                    final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
                    final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
                    final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
                    final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
                    final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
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
                        // Same constructor order as the other readers: the skipping durations
                        // object goes right after the thumbnail URL, not at the end where its
                        // columns are.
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
                // _statement is shared by every run of call(), so it is released in finalize
                // instead of after each query. The cursor, by contrast, is closed at the end of
                // every run.
                _statement.c();
            }
        };
        final Object _nothing = bw3.a;
        final Executor _executor = _database.b;
        final wx3 _defaultScheduler = ay3.a_4;
        // Runs the query and the table observation on the database's query executor
        final w61 _scheduler = new w61(_executor, false);
        final co2 _maybe = new co2<>(_callable);
        final yv3 _onSubscribe = new yv3(_tableNames, _database);
        // The same _scheduler instance is given to k, to p53 and to g. Table watching, emission
        // and the mapping step all use the executor taken from _database.b.
        final t43 _flowable = new v43<>(_onSubscribe).k(_scheduler);
        final t43 _observed = new p53<>(_flowable, _scheduler).g(_scheduler);
        final zv3 _mapper = new zv3(_maybe);
        return new z43<>(_observed, _mapper, false);
    }

    /**
     * Exposes all downloaded items as LiveData, using the same mapping as getAllDownloads. Each
     * run re-reads the full table.
     */
    @Override
    public LiveData<List<CinemanaDownloadItem>> getLiveDownloadItems() {
        final String _sql = "SELECT * FROM CinemanaDownloadItem";
        final yt3 _statement = yt3.a(_sql, 0);
        return __db.e.b(new String[]{"CinemanaDownloadItem"}, false, new Callable<List<CinemanaDownloadItem>>() {
            @Override
            public List<CinemanaDownloadItem> call() throws Exception {
                final Cursor _cursor = lh0.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = yg0.b(_cursor, "id");
                    final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
                    final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
                    final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
                    final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
                    final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
                    final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
                    final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
                    final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
                    final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
                    final int _cursorIndexOfPath = yg0.b(_cursor, "path");
                    final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
                    final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
                    final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
                    final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
                    final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
                    final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
                    final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
                    final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
                    final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
                    final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
                    final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
                    final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
                    final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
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
                        // Same constructor argument order as every other reader. The skipping
                        // durations come after imgThumbObjUrl, whatever the column order.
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
                // Released here rather than in call(), because the same statement is queried again
                // on every run.
                _statement.c();
            }
        });
    }

    /**
     * Exposes every collection together with the items whose collectionID matches it. Both tables
     * are named because the read also loads items; an item change alters the grouped lists even
     * when no collection row changes.
     */
    @Override
    public LiveData<List<DownloadsCollectionWithItems>> getLiveCollectionItems() {
        final String _sql = "SELECT * FROM DownloadsCollectionItem";
        final yt3 _statement = yt3.a(_sql, 0);
        return __db.e.b(new String[]{"CinemanaDownloadItem", "DownloadsCollectionItem"}, true, new Callable<List<DownloadsCollectionWithItems>>() {
            @Override
            public List<DownloadsCollectionWithItems> call() throws Exception {
                // The collection query and the item load that follows both run between i() and
                // n(), with j() in finally. The two reads are therefore part of one sequence.
                __db.a();
                __db.i();
                try {
                    final Cursor _cursor = lh0.b(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = yg0.b(_cursor, "id");
                        final int _cursorIndexOfName = yg0.b(_cursor, "name");
                        final int _cursorIndexOfImage = yg0.b(_cursor, "image");
                        final jl2<ArrayList<CinemanaDownloadItem>> _collectionMap = new jl2<ArrayList<CinemanaDownloadItem>>(10);
                        // First pass: each collection id becomes a key with an empty list. A
                        // repeated id keeps the list created the first time.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionMap.g(_tmpKey) == null) {
                                _collectionMap.k(_tmpKey, new ArrayList<CinemanaDownloadItem>());
                            }
                        }
                        // The key pass above leaves the cursor past the last row. Moving it back
                        // to -1 puts it before the first row, so the next moveToNext lands on row
                        // one. Without this step the second loop would see no rows, and the result
                        // would be an empty list even when collections exist.
                        _cursor.moveToPosition(-1);
                        // This fills the lists in _collectionMap with items whose collectionID
                        // matches a key. Collections with no items keep their empty lists.
                        __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_collectionMap);
                        final List<DownloadsCollectionWithItems> _result = new ArrayList<DownloadsCollectionWithItems>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final DownloadsCollectionWithItems _item;
                            final DownloadCollection _tmpDownloadsCollectionItem;
                            // The collection object is null only when id, name and image are all
                            // NULL. An entry is still added for that row, so the result always has
                            // one entry per row.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage))) {
                                _tmpDownloadsCollectionItem = new DownloadCollection();
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                _tmpDownloadsCollectionItem.position = _tmpId;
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
                            // The id is read again as a long so the lookup uses the same key type
                            // as the first pass. The collection's position field took the same
                            // column as an int.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _tmpComCinemanaDownloadItemList = _collectionMap.g(_tmpKey_1);
                            // A missing map entry is replaced by an empty list, so every result
                            // pairs a collection with a non-null list.
                            if (_tmpComCinemanaDownloadItemList == null) {
                                _tmpComCinemanaDownloadItemList = new ArrayList<CinemanaDownloadItem>();
                            }
                            _item = new DownloadsCollectionWithItems(_tmpDownloadsCollectionItem,_tmpComCinemanaDownloadItemList);
                            _result.add(_item);
                        }
                        __db.n();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.j();
                }
            }

            @Override
            public void finalize() {
                // The statement serves every run of call(), so it is released only in finalize.
                _statement.c();
            }
        });
    }

    /**
     * Synchronous form of getLiveCollectionItems, run on the caller's thread. It returns one entry
     * per collection row, each with its matching items, and an empty list when the table is empty.
     */
    @Override
    public List<DownloadsCollectionWithItems> getCollectionItems() {
        final String _sql = "SELECT * FROM DownloadsCollectionItem";
        final yt3 _statement = yt3.a(_sql, 0);
        __db.b();
        __db.a();
        __db.i();
        try {
            final Cursor _cursor = lh0.b(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = yg0.b(_cursor, "id");
                final int _cursorIndexOfName = yg0.b(_cursor, "name");
                final int _cursorIndexOfImage = yg0.b(_cursor, "image");
                final jl2<ArrayList<CinemanaDownloadItem>> _collectionMap = new jl2<ArrayList<CinemanaDownloadItem>>(10);
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (_collectionMap.g(_tmpKey) == null) {
                        _collectionMap.k(_tmpKey, new ArrayList<CinemanaDownloadItem>());
                    }
                }
                // The key pass leaves the cursor past its last row. Resetting it to -1 lets the
                // building loop below start again from the first collection. Dropping this line
                // would make the method return an empty list whatever the table holds.
                _cursor.moveToPosition(-1);
                __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_collectionMap);
                final List<DownloadsCollectionWithItems> _result = new ArrayList<DownloadsCollectionWithItems>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final DownloadsCollectionWithItems _item;
                    final DownloadCollection _tmpDownloadsCollectionItem;
                    // A row with NULL id, name and image yields a null collection, but its entry
                    // is kept. The list paired with it still comes from the map lookup on the id
                    // read as a long.
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfImage))) {
                        _tmpDownloadsCollectionItem = new DownloadCollection();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _tmpDownloadsCollectionItem.position = _tmpId;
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
                    _tmpComCinemanaDownloadItemList = _collectionMap.g(_tmpKey_1);
                    if (_tmpComCinemanaDownloadItemList == null) {
                        _tmpComCinemanaDownloadItemList = new ArrayList<CinemanaDownloadItem>();
                    }
                    _item = new DownloadsCollectionWithItems(_tmpDownloadsCollectionItem,_tmpComCinemanaDownloadItemList);
                    _result.add(_item);
                }
                __db.n();
                return _result;
            } finally {
                // The cursor is closed and the statement released in finally, before j() in the
                // outer finally, so both are freed even when the item load throws.
                _cursor.close();
                _statement.c();
            }
        } finally {
            __db.j();
        }
    }

    /**
     * Loads one item by id together with its subtitles and skippable scenes, matched on parentId
     * equal to the item id. A null id is bound as NULL; id = NULL matches no row, so the result is
     * null. LIMIT 1 caps the read at one row.
     */
    @Override
    public Object getCombinedItem(final String id,
            final ud0<? super CombinedDownloadItem> arg1) {
        final String _sql = "SELECT * FROM CinemanaDownloadItem Where id = ? LIMIT 1";
        final yt3 _statement = yt3.a(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.T0(_argIndex);
        } else {
            _statement.I(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return af0.b(__db, true, _cancellationSignal, new Callable<CombinedDownloadItem>() {
            @Override
            public CombinedDownloadItem call() throws Exception {
                __db.a();
                __db.i();
                try {
                    final Cursor _cursor = lh0.b(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = yg0.b(_cursor, "id");
                        final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
                        final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
                        final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
                        final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
                        final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
                        final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
                        final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
                        final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
                        final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
                        final int _cursorIndexOfPath = yg0.b(_cursor, "path");
                        final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
                        final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
                        final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
                        final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
                        final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
                        final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
                        final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
                        final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
                        final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
                        final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
                        final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
                        final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
                        final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
                        // Two maps are kept, one per related table, both keyed by the item's id
                        // string. Each relation loader fills only its own map.
                        final ad<String, ArrayList<SubtitleDb>> _collectionMap = new ad<String, ArrayList<SubtitleDb>>();
                        final ad<String, ArrayList<SkippableScene>> _collectionMap_1 = new ad<String, ArrayList<SkippableScene>>();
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
                        // Both key maps are filled by the pass above, which leaves the cursor past
                        // the end. Rewinding to -1 is needed before the item row is read again,
                        // although moveToFirst below would also reposition it. Keep the rewind if
                        // the single-row read is ever replaced by a loop.
                        _cursor.moveToPosition(-1);
                        // The two loaders are independent and each fills its own map, so their
                        // order does not change the result.
                        __fetchRelationshipSubtitleDbAssubtitleDb_1(_collectionMap);
                        __fetchRelationshipSkippableSceneAsskippableScene(_collectionMap_1);
                        final CombinedDownloadItem _result;
                        // moveToFirst returning false means no item has this id, and the result is
                        // null. The related lists gathered for keys are then discarded.
                        if (_cursor.moveToFirst()) {
                            final CinemanaDownloadItem _tmpItem;
                            // The item is left null only when every one of the 24 columns is NULL.
                            // Any single non-null column, such as the primitive downloadTaskId, is
                            // enough to build it. Even when the item is null, its subtitle and
                            // scene lists are still attached under the id key.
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
                                _tmpItem = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                            } else {
                                _tmpItem = null;
                            }
                            ArrayList<SubtitleDb> _tmpSubtitlesDBItemList;
                            final String _tmpKey_2;
                            // The id string is read again to pick the lists from each map. A key
                            // with no entry falls back to an empty list below.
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
                            _result = new CombinedDownloadItem(_tmpItem,_tmpSubtitlesDBItemList,_tmpSkippableSceneCollectionList);
                        } else {
                            _result = null;
                        }
                        __db.n();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.c();
                    }
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Loads every item whose collectionID equals collectionId, each with its subtitles and scenes,
     * synchronously on the caller's thread. The query has no ORDER BY, and an unknown collectionId
     * yields an empty list.
     */
    @Override
    public List<CombinedDownloadItem> getCombinedItems(final int collectionId) {
        final String _sql = "SELECT * FROM CinemanaDownloadItem Where collectionID = ?";
        final yt3 _statement = yt3.a(_sql, 1);
        int _argIndex = 1;
        _statement.h0(_argIndex, collectionId);
        __db.b();
        __db.a();
        __db.i();
        try {
            final Cursor _cursor = lh0.b(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = yg0.b(_cursor, "id");
                final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
                final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
                final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
                final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
                final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
                final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
                final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
                final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
                final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
                final int _cursorIndexOfPath = yg0.b(_cursor, "path");
                final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
                final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
                final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
                final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
                final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
                final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
                final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
                final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
                final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
                final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
                final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
                final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
                final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
                final ad<String, ArrayList<SubtitleDb>> _collectionMap = new ad<String, ArrayList<SubtitleDb>>();
                final ad<String, ArrayList<SkippableScene>> _collectionMap_1 = new ad<String, ArrayList<SkippableScene>>();
                // First pass: every item id gets an empty list in both maps, and a repeated id
                // keeps its first lists. The two relation loaders then fill these lists in place.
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
                // The first loop has consumed the cursor to collect keys. Rewinding to -1 is what
                // lets the second loop walk the same rows again to build the results. Without it
                // the returned list would be empty.
                _cursor.moveToPosition(-1);
                __fetchRelationshipSubtitleDbAssubtitleDb_1(_collectionMap);
                __fetchRelationshipSkippableSceneAsskippableScene(_collectionMap_1);
                final List<CombinedDownloadItem> _result = new ArrayList<CombinedDownloadItem>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final CombinedDownloadItem _item;
                    final CinemanaDownloadItem _tmpItem_1;
                    // The item is null only if all 24 columns are NULL. A CombinedDownloadItem is
                    // still added for such a row, with whatever lists its id key maps to, so the
                    // result size always equals the row count.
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
                    // The lists are looked up by the same id string used as the key in the first
                    // pass. A missing entry becomes an empty list.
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
                    _item = new CombinedDownloadItem(_tmpItem_1,_tmpSubtitlesDBItemList,_tmpSkippableSceneCollectionList);
                    _result.add(_item);
                }
                __db.n();
                return _result;
            } finally {
                _cursor.close();
                _statement.c();
            }
        } finally {
            __db.j();
        }
    }

    /**
     * Rewrites the row whose id equals item.id. No matching row means no change and no error from
     * the statement. A null item.id updates nothing.
     */
    @Override
    public Object updateCinemanaItem(final CinemanaDownloadItem item,
            final ud0<? super qv4> arg1) {
        return af0.c(__db, true, new Callable<qv4>() {
            @Override
            public qv4 call() throws Exception {
                __db.a();
                __db.i();
                try {
                    __updateAdapterOfCinemanaDownloadItem.f(item);
                    __db.n();
                    return qv4.a;
                } finally {
                    __db.j();
                }
            }
        }, arg1);
    }

    /**
     * Appends to each list in _map the SubtitleDb rows whose parentId equals that list's key. An
     * empty key set returns without running any query.
     */
    public final void __fetchRelationshipSubtitleDbAssubtitleDb_1(
            final ad<String, ArrayList<SubtitleDb>> _map) {
        final gm2.c _keySet = (gm2.c) _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.t > 999) {
            // Each chunk map starts with room for 999 entries, the most it ever takes before it is
            // sent and replaced with a fresh one.
            ad<String, ArrayList<SubtitleDb>> _tmpInnerMap = new ad<String, ArrayList<SubtitleDb>>(999);
            final int _limit = _map.t;
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.i(_mapIndex), _map.l(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipSubtitleDbAssubtitleDb_1(_tmpInnerMap);
                    _tmpInnerMap = new ad<String, ArrayList<SubtitleDb>>(999);
                    _tmpIndex = 0;
                }
            }
            // This sends the leftover entries that did not fill a whole chunk. With 2100 keys this
            // is the last 102. When the count is a multiple of 999, _tmpIndex is 0 here and no
            // empty call is made.
            if (_tmpIndex > 0) {
                __fetchRelationshipSubtitleDbAssubtitleDb_1(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`parentId`,`downloadTaskId`,`name`,`type`,`extension`,`file` FROM `SubtitleDb` WHERE `parentId` IN (");
        final int _inputSize = _keySet.size();
        // _argCount below equals _inputSize and the loop binds exactly _inputSize values, so the
        // placeholder list built here must have one slot per key. Otherwise the bind indices would
        // not line up with the SQL.
        ee4.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final yt3 _stmt = yt3.a(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the key set's iteration order starting at index 1. The IN test does
        // not care about order, so only the count matters.
        final Iterator _iterator = _keySet.iterator();
        while (_iterator.hasNext()) {
            final String _item = (String) _iterator.next();
            // A null key is bound through T0. A NULL inside an IN list never equals any parentId,
            // so items with a null id never receive subtitles.
            if (_item == null) {
                _stmt.T0(_argIndex);
            } else {
                _stmt.I(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = lh0.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = yg0.a(_cursor, "parentId");
            // If the cursor has no parentId column, the method returns with every list unchanged.
            // The finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = yg0.b(_cursor, "id");
            final int _cursorIndexOfParentId = yg0.b(_cursor, "parentId");
            final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
            final int _cursorIndexOfName = yg0.b(_cursor, "name");
            final int _cursorIndexOfType = yg0.b(_cursor, "type");
            final int _cursorIndexOfExtension = yg0.b(_cursor, "extension");
            final int _cursorIndexOfFile = yg0.b(_cursor, "file");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // A row whose parentId is not a key in _map is skipped. Several rows for one
                // parent are appended in cursor order, with no ORDER BY, so subtitle order follows
                // whatever SQLite returns.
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
                    _item_1 = new SubtitleDb(_tmpId,_tmpParentId,_tmpDownloadTaskId,_tmpName,_tmpType,_tmpExtension,_tmpFile);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each list in _map the SkippableSceneDB rows whose parentId equals its key. No
     * keys means no query.
     */
    public final void __fetchRelationshipSkippableSceneAsskippableScene(
            final ad<String, ArrayList<SkippableScene>> _map) {
        final gm2.c _keySet = (gm2.c) _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.t > 999) {
            ad<String, ArrayList<SkippableScene>> _tmpInnerMap = new ad<String, ArrayList<SkippableScene>>(999);
            final int _limit = _map.t;
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.i(_mapIndex), _map.l(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipSkippableSceneAsskippableScene(_tmpInnerMap);
                    _tmpInnerMap = new ad<String, ArrayList<SkippableScene>>(999);
                    _tmpIndex = 0;
                }
            }
            // The remainder chunk. It is skipped when the last full chunk already reset _tmpIndex
            // to 0.
            if (_tmpIndex > 0) {
                __fetchRelationshipSkippableSceneAsskippableScene(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`parentId`,`start`,`end`,`controlLevel` FROM `SkippableSceneDB` WHERE `parentId` IN (");
        final int _inputSize = _keySet.size();
        // The placeholder count must equal _inputSize, because the loop below binds one key per
        // index from 1 up to _inputSize.
        ee4.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final yt3 _stmt = yt3.a(_sql, _argCount);
        int _argIndex = 1;
        final Iterator _iterator = _keySet.iterator();
        while (_iterator.hasNext()) {
            final String _item = (String) _iterator.next();
            // A null key matches no row, since NULL in an IN list never compares equal. Items with
            // a null id get an empty scene list.
            if (_item == null) {
                _stmt.T0(_argIndex);
            } else {
                _stmt.I(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = lh0.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = yg0.a(_cursor, "parentId");
            // Returns early with no rows attached when parentId is missing from the cursor. The
            // cursor is still closed by finally.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = yg0.b(_cursor, "id");
            final int _cursorIndexOfParentId = yg0.b(_cursor, "parentId");
            final int _cursorIndexOfStart = yg0.b(_cursor, "start");
            final int _cursorIndexOfEnd = yg0.b(_cursor, "end");
            final int _cursorIndexOfControlLevel = yg0.b(_cursor, "controlLevel");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows with an unknown parentId are ignored. Scenes for the same parent are
                // appended in the order the cursor yields them, and this query does not sort them.
                final ArrayList<SkippableScene> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final SkippableScene _item_1;
                    final int _tmpId;
                    // id is read as an int, and start and end as longs. Those three are never null
                    // on the built SkippableScene.
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpParentId;
                    if (_cursor.isNull(_cursorIndexOfParentId)) {
                        _tmpParentId = null;
                    } else {
                        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                    }
                    final long _tmpStart;
                    _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                    final long _tmpEnd;
                    _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                    final String _tmpControlLevel;
                    if (_cursor.isNull(_cursorIndexOfControlLevel)) {
                        _tmpControlLevel = null;
                    } else {
                        _tmpControlLevel = _cursor.getString(_cursorIndexOfControlLevel);
                    }
                    _item_1 = new SkippableScene(_tmpId,_tmpParentId,_tmpStart,_tmpEnd,_tmpControlLevel);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Appends to each list in _map the CinemanaDownloadItem rows whose collectionID equals its
     * long key. It returns at once when i() reports the map empty.
     */
    public final void __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(
            final jl2<ArrayList<CinemanaDownloadItem>> _map) {
        if (_map.i()) {
            return;
        }
        // Split large key sets into chunks of at most 999 bind arguments
        if (_map.m() > 999) {
            jl2<ArrayList<CinemanaDownloadItem>> _tmpInnerMap = new jl2<ArrayList<CinemanaDownloadItem>>(999);
            final int _limit = _map.m();
            int _mapIndex = 0;
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.k(_map.j(_mapIndex), _map.n(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_tmpInnerMap);
                    _tmpInnerMap = new jl2<ArrayList<CinemanaDownloadItem>>(999);
                    _tmpIndex = 0;
                }
            }
            // The final partial chunk, for example the 201 entries in the 1200 case. When m()
            // divides evenly by 999, nothing is left and no call is made.
            if (_tmpIndex > 0) {
                __fetchRelationshipCinemanaDownloadItemAscomCinemanaDownloadsCinemanaDownloadItem(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // The column list is spelled out, not SELECT *. The cursor lookups below go by these
        // names, so a renamed column must be changed both here and in the lookups.
        _stringBuilder.append("SELECT `id`,`downloadTaskId`,`title`,`stars`,`kind`,`sizeMB`,`season`,`imgObjUrl`,`filmRating`,`tvShowRating`,`path`,`episodeNumber`,`special`,`useParentImg`,`parentSkipping`,`collectionID`,`imgThumbObjUrl`,`qualityName`,`rootEpisode`,`hasIntroSkipping`,`episodeFlag`,`lastUpdated`,`skippingDurations_start`,`skippingDurations_end` FROM `CinemanaDownloadItem` WHERE `collectionID` IN (");
        final int _inputSize = _map.m();
        // One placeholder per key is needed here, because the for loop binds m() values at indices
        // 1 through m().
        ee4.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final yt3 _stmt = yt3.a(_sql, _argCount);
        int _argIndex = 1;
        // Keys are taken by position with j(i) and bound at indices 1 through m(), in the order
        // _map holds them. IN does not depend on that order.
        for (int i = 0; i < _map.m(); i++) {
            final long _item = _map.j(i);
            _stmt.h0(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = lh0.b(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = yg0.a(_cursor, "collectionID");
            // Without a collectionID column nothing can be matched to a key, so the lists stay as
            // they were and the cursor is closed by finally.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = yg0.b(_cursor, "id");
            final int _cursorIndexOfDownloadTaskId = yg0.b(_cursor, "downloadTaskId");
            final int _cursorIndexOfTitle = yg0.b(_cursor, "title");
            final int _cursorIndexOfStars = yg0.b(_cursor, "stars");
            final int _cursorIndexOfKind = yg0.b(_cursor, "kind");
            final int _cursorIndexOfSizeMB = yg0.b(_cursor, "sizeMB");
            final int _cursorIndexOfSeason = yg0.b(_cursor, "season");
            final int _cursorIndexOfImgObjUrl = yg0.b(_cursor, "imgObjUrl");
            final int _cursorIndexOfFilmRating = yg0.b(_cursor, "filmRating");
            final int _cursorIndexOfTvShowRating = yg0.b(_cursor, "tvShowRating");
            final int _cursorIndexOfPath = yg0.b(_cursor, "path");
            final int _cursorIndexOfEpisodeNumber = yg0.b(_cursor, "episodeNumber");
            final int _cursorIndexOfSpecial = yg0.b(_cursor, "special");
            final int _cursorIndexOfUseParentImg = yg0.b(_cursor, "useParentImg");
            final int _cursorIndexOfParentSkipping = yg0.b(_cursor, "parentSkipping");
            final int _cursorIndexOfCollectionID = yg0.b(_cursor, "collectionID");
            final int _cursorIndexOfImgThumbObjUrl = yg0.b(_cursor, "imgThumbObjUrl");
            final int _cursorIndexOfQualityName = yg0.b(_cursor, "qualityName");
            final int _cursorIndexOfRootEpisode = yg0.b(_cursor, "rootEpisode");
            final int _cursorIndexOfHasIntroSkipping = yg0.b(_cursor, "hasIntroSkipping");
            final int _cursorIndexOfEpisodeFlag = yg0.b(_cursor, "episodeFlag");
            final int _cursorIndexOfLastUpdated = yg0.b(_cursor, "lastUpdated");
            final int _cursorIndexOfSkippingDurationsStart = yg0.b(_cursor, "skippingDurations_start");
            final int _cursorIndexOfSkippingDurationsEnd = yg0.b(_cursor, "skippingDurations_end");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // The key is read as a long to match the long keys of _map. Each collection id was
                // bound with h0 in the loop above.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Items whose collectionID is not among the requested keys are dropped. Items for
                // one collection are appended in cursor order, and the query has no sort.
                final ArrayList<CinemanaDownloadItem> _tmpRelation = _map.g(_tmpKey);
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
                    // The constructor order differs from the SELECT list. The skipping durations
                    // object goes between imgThumbObjUrl and qualityName.
                    _item_1 = new CinemanaDownloadItem(_tmpId,_tmpDownloadTaskId,_tmpTitle,_tmpStars,_tmpKind,_tmpSizeMB,_tmpSeason,_tmpImgObjUrl,_tmpFilmRating,_tmpTvShowRating,_tmpPath,_tmpEpisodeNumber,_tmpSpecial,_tmpUseParentImg,_tmpParentSkipping,_tmpCollectionID,_tmpImgThumbObjUrl,_tmpSkippingDurations,_tmpQualityName,_tmpRootEpisode,_tmpHasIntroSkipping,_tmpEpisodeFlag,_tmpLastUpdated);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
