/*
 * Stores and reads rows of queue_item. insert and delete go through the private write helper,
 * which compiles one statement, binds it through a lambda and runs it in its own transaction.
 * markFailed repeats those steps inline. nextReady maps a single row into a QueueItem through a
 * pooled RoomSQLiteQuery.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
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
            statement.close()
        }
    }

    /** Queues [item] (its id made by the table). */
    fun insert(item: QueueItem) = write(
        "INSERT INTO queue_item (executeAt, createdAt, pickUpToken, status, chatId, message, userId, geofenceId, uuid, type) " +
            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
    ) {
        // The order of this list must match the INSERT's column list, because element i binds
        // parameter i + 1 (SQLite parameters are 1-based). A Long binds as an integer, null binds
        // NULL, and any other value binds as its toString().
        val values = listOf(item.executeAt, item.createdAt, item.pickUpToken, item.status, item.chatId, item.message, item.userId, item.geofenceId, item.uuid, item.type)
        values.forEachIndexed { i, v ->
            when (v) {
                null -> bindNull(i + 1)
                is Long -> bindLong(i + 1, v)
                else -> bindString(i + 1, v.toString())
            }
        }
    }

    fun delete(item: QueueItem) = write("DELETE FROM queue_item WHERE id = ?") { bindLong(1, item.id) }

    /** The oldest READY item due at [now], or null when none is. */
    fun nextReady(now: Long): QueueItem? {
        // Among due READY rows, ordering by id picks the earliest inserted one. executeAt <= now
        // also includes an item due exactly at now.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM queue_item WHERE status = 'READY' AND executeAt <= ? ORDER BY id LIMIT 1", 1)
        statement.bindLong(1, now)
        database.assertNotSuspendingTransaction()
        val c = query(database, statement, false, null)
        try {
            if (!c.moveToFirst()) return null
            // Both helpers look the column up by name and turn SQL NULL into null. The !! below
            // then makes a NULL id, executeAt, createdAt, status, uuid or type throw.
            fun long(name: String) = getColumnIndexOrThrow(c, name).let { if (c.isNull(it)) null else c.getLong(it) }
            fun text(name: String) = getColumnIndexOrThrow(c, name).let { if (c.isNull(it)) null else c.getString(it) }
            return QueueItem(
                long("id")!!, long("executeAt")!!, long("createdAt")!!, text("pickUpToken"), text("status")!!,
                long("chatId"), text("message"), long("userId"), long("geofenceId"), text("uuid")!!, text("type")!!,
            )
        } finally {
            // The cursor and the pooled query are freed even on the early null return or when
            // mapping throws.
            c.close()
            statement.release()
        }
    }

    /**
     * bind runs with the compiled statement as its receiver, so callers bind parameters by index
     * inside the lambda.
     */
    private fun write(sql: String, bind: androidx.sqlite.db.SupportSQLiteStatement.() -> Unit) {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        database.beginTransaction()
        try {
            statement.bind()
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }
}
