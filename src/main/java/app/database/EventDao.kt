package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * The read state of in-app notifications, one row per notification id in `notification`.
 */
class EventDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Marks each notification of ids read (or unread), whether or not it was stored before.
     */
    suspend fun setNotificationsRead(ids: List<String>, read: Boolean) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `notification` (`id`,`is_read`) VALUES (?,?)",
            )
            database.beginTransaction()
            try {
                for (id in ids) {
                    statement.bindString(1, id)
                    statement.bindLong(2, if (read) 1L else 0L)
                    statement.executeInsert()
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                statement.close()
            }
        })
    }
}
