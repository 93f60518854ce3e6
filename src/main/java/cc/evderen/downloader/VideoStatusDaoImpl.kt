/*
 * Every write goes through the private update helper, which borrows a shared statement, binds its
 * arguments, runs it in a transaction and returns the rows changed. Every blocking read borrows a
 * pooled RoomSQLiteQuery, runs it with DBUtil.query and maps the first row with read, then
 * releases the query. Blocking methods assert that no suspending transaction is open on the
 * calling thread, while the suspend ones wrap the same work in CoroutinesRoom.execute.
 * observeStatus turns the id lookup into a Flow that Room runs again whenever video_status
 * changes.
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
import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * VideoStatusDao on the app database's video_status table: a row per video kept on the device, keyed by id
 * (the video's nb), with watched and videoProgress. The table has no download-state or size columns, so
 * pause/resume/cancel/markQueued/markStarted/markFinished/markFailed/isPaused/getSize have nothing to read or
 * write and throw.
 */
class VideoStatusDaoImpl(private val __db: RoomDatabase) : VideoStatusDao {

    private val __insertionAdapterOfVideoStatusEntity = object : EntityInsertionAdapter<VideoStatusEntity>(__db) {
        // REPLACE removes a row that clashes on a unique key, such as the same id, and inserts the
        // new one, so watched and progress come wholly from the entity.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `video_status` (`id`,`videoId`,`watched`,`videoProgress`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: VideoStatusEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.videoId)
            // SQLite has no boolean type: true is stored as 1, false as 0, and read turns any
            // non-zero value back into true.
            statement.bindLong(3, if (entity.watched) 1L else 0L)
            statement.bindLong(4, entity.progress)
        }
    }

    private val __preparedStmtOfSaveStatus = object : SharedSQLiteStatement(__db) {
        // Only sets watched; for an id with no row nothing is changed and no row is added.
        override fun createQuery() = "UPDATE video_status SET watched = 1 WHERE id = ?"
    }

    private val __preparedStmtOfUpdateProgress = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "UPDATE video_status SET videoProgress = ? WHERE id = ?"
    }

    private val __preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM video_status WHERE id = ?"
    }

    private val __preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM video_status"
    }

    override fun getStatus(id: String): VideoStatusEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM video_status WHERE id = ?", 1)
        statement.bindString(1, id)
        __db.assertNotSuspendingTransaction()
        // No cancellation signal is given, so the query runs to its end once started.
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            // No row for the id gives null.
            return if (cursor.moveToFirst()) read(cursor) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun saveStatus(id: String) {
        update(__preparedStmtOfSaveStatus) { it.bindString(1, id) }
    }

    override fun observeStatus(id: String): Flow<VideoStatusEntity?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM video_status WHERE id = ?", 1)
        statement.bindString(1, id)
        // Room watches video_status: each committed change to it reruns the callable with the same
        // bound statement and emits the result, null once the row is gone.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("video_status"), Callable {
            val cursor = DBUtil.query(__db, statement, false, null)
            try {
                if (cursor.moveToFirst()) read(cursor) else null
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * noColumn returns Nothing, so one helper fits every return type here, Unit, Long or Boolean.
     */
    override fun pause(id: String) = noColumn()

    override fun resume(id: String) = noColumn()

    override fun cancel(id: String) = noColumn()

    override fun markFinished(id: String) = noColumn()

    override fun markStarted(id: String) = noColumn()

    override fun markFailed(id: String) = noColumn()

    override fun markQueued(id: String) = noColumn()

    override suspend fun getSize(id: String): Long = noColumn()

    /**
     * Returns 0 when no row has the id, for example after delete.
     */
    override suspend fun updateProgress(id: String, progress: Long): Int =
        CoroutinesRoom.execute(__db, true, Callable {
            update(__preparedStmtOfUpdateProgress) {
                it.bindLong(1, progress)
                it.bindString(2, id)
            }
        })

    override fun getProgress(id: String): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT videoProgress FROM video_status WHERE id = ?", 1)
        statement.bindString(1, id)
        __db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            // A missing row reads as 0, the same as a stored progress of 0.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun delete(id: String) {
        update(__preparedStmtOfDelete) { it.bindString(1, id) }
    }

    override fun insert(entity: VideoStatusEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfVideoStatusEntity.insert(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override suspend fun insertItem(item: VideoStatusEntity) {
        CoroutinesRoom.execute(__db, true, Callable { insert(item) })
    }

    override fun contains(id: String): Boolean {
        // EXISTS yields exactly one row holding 0 or 1, so the answer is that row's value.
        val statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM video_status WHERE id = ?)", 1)
        statement.bindString(1, id)
        __db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Same statement as delete: removes the row with this id, if there is one.
     */
    override fun remove(id: String) = delete(id)

    override fun isPaused(id: String): Boolean = noColumn()

    override suspend fun clearAll() {
        // The delete has no parameters, so the bind step is empty.
        CoroutinesRoom.execute(__db, true, Callable { update(__preparedStmtOfClearAll) {} })
    }

    /** Runs one shared write in a transaction; the number of rows it changed. */
    private fun update(shared: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Int {
        __db.assertNotSuspendingTransaction()
        val stmt = shared.acquire()
        // Arguments are bound before the transaction begins; the statement is released only after
        // it ends, in finally, so a failed write still returns it to the shared pool.
        bind(stmt)
        __db.beginTransaction()
        try {
            val rows = stmt.executeUpdateDelete()
            // Without this mark, endTransaction rolls the write back.
            __db.setTransactionSuccessful()
            return rows
        } finally {
            __db.endTransaction()
            shared.release(stmt)
        }
    }

    private fun noColumn(): Nothing =
        throw UnsupportedOperationException("video_status has no download-state or size column")

    /**
     * Columns are found by name, so the column order of SELECT * does not matter; a missing column
     * throws.
     */
    private fun read(cursor: Cursor) = VideoStatusEntity(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "videoId")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "watched")) != 0,
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "videoProgress")),
    )
}
