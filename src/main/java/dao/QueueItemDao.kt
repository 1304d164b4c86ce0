package dao

import androidx.room.RoomDatabase
import model.QueueItem

/**
 * Table queue_item of the chat database (the SDK's work queue), written by hand in the style of
 * Room's generated DAO code.
 */
class QueueItemDao(
    @JvmField val database: RoomDatabase,
) {
    /** Marks [item] as failed (status FAILED), so the queue does not pick it up again. */
    fun markFailed(item: QueueItem) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement("UPDATE queue_item SET status = 'FAILED' WHERE id = ?")
        database.beginTransaction()
        try {
            statement.bindLong(1, item.id)
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
