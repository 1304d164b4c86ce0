package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import entity.Chat

/**
 * Table chat of the chat database, written by hand in the style of Room's generated DAO code.
 */
class ChatDao(
    @JvmField val database: RoomDatabase,
) {
    /** The chat with id [id], or null when it is not stored. */
    fun findById(id: Long): Chat? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM chat WHERE id = ?", 1)
        statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            val publicIdIndex = getColumnIndexOrThrow(cursor, "publicId")
            return Chat(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "showId")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "userId")),
                if (cursor.isNull(publicIdIndex)) null else cursor.getString(publicIdIndex),
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
