package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ChatMetadata
import metadata.ValueType

/**
 * Table chat_storage of the chat database: the named values kept per chat and user, written by
 * hand in the style of Room's generated DAO code.
 */
class ChatStorageDao(
    @JvmField val database: RoomDatabase,
) {
    /** Inserts a new value; an id of 0 lets the table number it. */
    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<ChatMetadata>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `chat_storage` (`id`,`userId`,`chatId`,`type`,`name`,`value`) VALUES (nullif(?, 0),?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatMetadata) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.userId)
            statement.bindLong(3, entity.chatId)
            statement.bindString(4, entity.type.name)
            statement.bindString(5, entity.name)
            statement.bindString(6, entity.value)
        }
    }

    /** Rewrites a stored value, found by its id. */
    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<ChatMetadata>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `chat_storage` SET `id` = ?,`userId` = ?,`chatId` = ?,`type` = ?,`name` = ?,`value` = ? WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatMetadata) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.userId)
            statement.bindLong(3, entity.chatId)
            statement.bindString(4, entity.type.name)
            statement.bindString(5, entity.name)
            statement.bindString(6, entity.value)
            statement.bindLong(7, entity.id)
        }
    }

    /** The value named [name] in chat [chatId] for user [userId], or null when none is stored. */
    fun findStorageValue(chatId: Long, name: String, userId: Long): ChatMetadata? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM chat_storage WHERE chatId = ? AND name = ? AND userId = ? LIMIT 1", 3
        )
        statement.bindLong(1, chatId)
        statement.bindString(2, name)
        statement.bindLong(3, userId)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            return ChatMetadata(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "userId")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "chatId")),
                ValueType.valueOf(cursor.getString(getColumnIndexOrThrow(cursor, "type"))),
                cursor.getString(getColumnIndexOrThrow(cursor, "name")),
                cursor.getString(getColumnIndexOrThrow(cursor, "value")),
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
