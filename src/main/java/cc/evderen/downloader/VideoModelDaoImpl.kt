/*
 * Writes video_model rows through two statements this instance compiles once and reuses: an
 * insertion adapter for one entity and a shared delete-all. The blocking insert runs the adapter
 * in its own transaction and must not be called while a suspending transaction is open on the
 * thread. insertItem and clearAll do the same work through CoroutinesRoom.execute, off the
 * caller's thread.
 */
package cc.evderen.downloader

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * VideoModelDao on the app database's video_model table. A video already kept stays as it is.
 */
class VideoModelDaoImpl(private val __db: RoomDatabase) : VideoModelDao {

    private val __insertionAdapterOfVideoEntity = object : EntityInsertionAdapter<VideoEntity>(__db) {
        // Only nb is listed, so any other column of the row takes its default.
        override fun createQuery() = "INSERT OR IGNORE INTO `video_model` (`nb`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: VideoEntity) {
            statement.bindString(1, entity.nb)
        }
    }

    /**
     * One compiled DELETE is lent out by acquire and must be handed back by release.
     */
    private val __preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM video_model"
    }

    override fun insert(video: VideoEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfVideoEntity.insert(video)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override suspend fun insertItem(item: VideoEntity) {
        CoroutinesRoom.execute(__db, true, Callable { insert(item) })
    }

    override suspend fun clearAll() {
        CoroutinesRoom.execute(__db, true, Callable {
            __db.assertNotSuspendingTransaction()
            val stmt = __preparedStmtOfClearAll.acquire()
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                // Released only after the transaction ends, so the statement is free for the next
                // clearAll even when the delete throws.
                __preparedStmtOfClearAll.release(stmt)
            }
        })
    }
}
