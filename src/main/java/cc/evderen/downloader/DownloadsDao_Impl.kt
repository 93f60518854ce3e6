/*
 * Reads and writes Download rows of the Downloads table through Room's lower-level API. Every
 * suspend method runs its SQL inside CoroutinesRoom.execute, and writes run inside a transaction.
 * All writes go through one INSERT OR REPLACE adapter. The single-row and list lookups go through
 * querySingle and queryList, which acquire a RoomSQLiteQuery, bind its arguments and release it
 * once the cursor is closed; read turns each cursor row into a Download. observeAll instead
 * returns a Flow that re-runs its query each time Room reports a change to Downloads.
 */
package cc.evderen.downloader

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Implementation of DownloadsDao over the Downloads table of DownloadsDatabase. status is stored as
 * the ordinal of DownloadStatus; errorCause is not stored.
 */
class DownloadsDao_Impl(private val __db: RoomDatabase) : DownloadsDao {

    /**
     * OR REPLACE makes an insert whose key matches an existing row replace that row instead of
     * failing, which is what lets updateDownload reuse insert.
     */
    private val __insertionAdapterOfDownload = object : EntityInsertionAdapter<Download>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `Downloads` (`task_id`,`external_id`,`progress_bytes`,`title`,`url`,`img`,`path`,`size_bytes`,`status`,`last_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        // Binds the ten placeholders in the column order of the query. status goes in as its
        // ordinal, e.g. PAUSED as 3, so reordering DownloadStatus changes what stored rows mean.
        // errorCause has no column.
        override fun bind(statement: SupportSQLiteStatement, entity: Download) {
            statement.bindLong(1, entity.taskId.toLong())
            statement.bindString(2, entity.externalId)
            statement.bindLong(3, entity.progressBytes)
            statement.bindString(4, entity.title)
            statement.bindString(5, entity.url)
            statement.bindString(6, entity.img)
            statement.bindString(7, entity.path)
            statement.bindLong(8, entity.sizeBytes)
            statement.bindLong(9, entity.status.ordinal.toLong())
            statement.bindString(10, entity.lastUpdated)
        }
    }

    /**
     * One shared DELETE statement, acquired and released around each use.
     */
    private val __preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM Downloads WHERE task_id = ?"
    }

    /**
     * Returns at most one row, or null when no row has this task id.
     */
    override suspend fun getById(id: Int): Download? =
        querySingle("SELECT * FROM Downloads WHERE task_id = ? LIMIT 1") { it.bindLong(1, id.toLong()) }

    override suspend fun findByExternalId(externalId: String): Download? =
        querySingle("SELECT * FROM Downloads WHERE external_id = ? LIMIT 1") { it.bindString(1, externalId) }

    /**
     * On each change to Downloads the Callable queries again and emits the whole table, or an
     * empty list when there are no rows.
     */
    override fun observeAll(): Flow<List<Download>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM Downloads", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Downloads"), Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                val result = ArrayList<Download>(cursor.count)
                while (cursor.moveToNext()) result.add(read(cursor))
                result
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * The id is bound before the transaction starts. In finally the transaction ends first and
     * then the statement is released, so it goes back even when the delete throws. An id with no
     * row deletes nothing.
     */
    override suspend fun deleteById(id: Int) {
        CoroutinesRoom.execute(__db, true, Callable {
            val stmt = __preparedStmtOfDeleteById.acquire()
            stmt.bindLong(1, id.toLong())
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteById.release(stmt)
            }
        })
    }

    /**
     * Without setTransactionSuccessful, endTransaction rolls back, so an insert that throws leaves
     * the table unchanged.
     */
    override suspend fun insert(item: Download) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfDownload.insert(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * EXISTS yields 1 or 0, giving true or false. null comes back only when the cursor has no row
     * or a NULL value.
     */
    override suspend fun hasAny(): Boolean? {
        val statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM Downloads)", 0)
        return CoroutinesRoom.execute(__db, false, Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) != 0 else null
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun getAll(): List<Download> = queryList("SELECT * FROM Downloads") {}

    override suspend fun getAllDownloads(): List<Download> = getAll()

    /**
     * Because this is the REPLACE insert, updating a download whose row is gone inserts it again.
     */
    override suspend fun updateDownload(download: Download) = insert(download)

    override suspend fun findById(id: Int): Download? = getById(id)

    override suspend fun getDownloadById(id: String): Download? = findByExternalId(id)

    override suspend fun first(externalId: String): Download? = findByExternalId(externalId)

    /**
     * The whole list goes in one transaction, so one failing row rolls back all of them.
     */
    override suspend fun insertAll(downloads: List<Download>) {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfDownload.insert(downloads)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * Counts by loading every matching row and taking the list's size. Only the ordinals of
     * PENDING, STARTED and PROGRESS (0, 1 and 2) are matched.
     */
    override suspend fun countActiveDownloads(): Int =
        queryList("SELECT * FROM Downloads WHERE status IN (?,?,?)") {
            it.bindLong(1, DownloadStatus.PENDING.ordinal.toLong())
            it.bindLong(2, DownloadStatus.STARTED.ordinal.toLong())
            it.bindLong(3, DownloadStatus.PROGRESS.ordinal.toLong())
        }.size

    /**
     * Matches ordinals 6 (ERROR) and 7 (FAILED).
     */
    override suspend fun getStoppedDownloads(): List<Download> =
        queryList("SELECT * FROM Downloads WHERE status IN (?,?)") {
            it.bindLong(1, DownloadStatus.ERROR.ordinal.toLong())
            it.bindLong(2, DownloadStatus.FAILED.ordinal.toLong())
        }

    /**
     * The argument count comes from counting '?' in the SQL, e.g. 3 for countActiveDownloads. bind
     * must fill every placeholder before execute runs.
     */
    private suspend fun queryList(sql: String, bind: (RoomSQLiteQuery) -> Unit): List<Download> {
        val statement = RoomSQLiteQuery.acquire(sql, sql.count { it == '?' })
        bind(statement)
        return CoroutinesRoom.execute(__db, false, Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                val result = ArrayList<Download>(cursor.count)
                while (cursor.moveToNext()) result.add(read(cursor))
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * Always acquires one argument, so the SQL given here must hold exactly one placeholder.
     */
    private suspend fun querySingle(sql: String, bind: (RoomSQLiteQuery) -> Unit): Download? {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        bind(statement)
        return CoroutinesRoom.execute(__db, false, Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                if (cursor.moveToFirst()) read(cursor) else null
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * Looks up each column by name. status maps back through values()[ordinal], so a stored number
     * outside the enum throws. errorCause is always null.
     */
    private fun read(cursor: Cursor) = Download(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "task_id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "external_id")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "progress_bytes")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "url")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "img")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "path")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "size_bytes")),
        DownloadStatus.values()[cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "status"))],
        null,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "last_updated")),
    )
}
