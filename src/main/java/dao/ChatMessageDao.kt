/*
 * Stores, finds, updates and deletes rows of the chat_message table, keyed in every statement by
 * uuid. bindMessage fills the ten shared columns for both the insert and the update adapter, and
 * readMessage turns a cursor row back into a ChatMessage. The column order in both queries and in
 * these two methods must change together. Each write runs in its own transaction through
 * inTransaction, and each read releases its pooled query in finally.
 */
package dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ChatMessage
import types.MessageSender
import java.util.Date

/**
 * Table chat_message of the chat database, written by hand in the style of Room's generated DAO
 * code.
 */
class ChatMessageDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * With OR ABORT, a conflicting insert throws, and inTransaction then rolls it back.
     */
    private val insertAdapter = object : EntityInsertionAdapter<ChatMessage>(database) {
        public override fun createQuery(): String =
            "INSERT OR ABORT INTO `chat_message` (`uuid`,`chatId`,`sortOrder`,`messageTime`,`type`,`origin`,`body`,`description`,`buttonText`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
            bindMessage(statement, entity)
        }
    }

    /**
     * Binds eleven arguments: the ten columns, then uuid again for WHERE. A message therefore
     * keeps its uuid, and one whose uuid is not stored changes nothing.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<ChatMessage>(database) {
        public override fun createQuery(): String =
            "UPDATE OR ABORT `chat_message` SET `uuid` = ?,`chatId` = ?,`sortOrder` = ?,`messageTime` = ?,`type` = ?,`origin` = ?,`body` = ?,`description` = ?,`buttonText` = ?,`url` = ? WHERE `uuid` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
            bindMessage(statement, entity)
            statement.bindString(11, entity.uuid)
        }
    }

    /** The stored message [uuid], or null when it is not stored. */
    fun findByUuid(uuid: String): ChatMessage? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_message WHERE uuid = ?", 1)
        statement.bindString(1, uuid)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            return if (cursor.moveToFirst()) readMessage(cursor) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun insert(message: ChatMessage) = inTransaction { insertAdapter.insert(message) }

    fun delete(message: ChatMessage) = inTransaction {
        // Runs a directly compiled DELETE instead of going through an adapter. use closes the
        // statement, and the count of deleted rows, 0 for an unknown uuid, is dropped.
        database.compileStatement("DELETE FROM chat_message WHERE uuid = ?").use { it.bindString(1, message.uuid); it.executeUpdateDelete() }
    }

    /** Chat [chatId]'s stored messages in their order (sortOrder). */
    fun findByChatId(chatId: Long): List<ChatMessage> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_message WHERE chatId = ? ORDER BY sortOrder", 1)
        statement.bindLong(1, chatId)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // The cursor starts before the first row, so the moveToNext in the i-th call lands on
            // row i; with 3 rows, the list reads rows 0, 1 and 2 in sortOrder.
            return List(cursor.count) { cursor.moveToNext(); readMessage(cursor) }
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun update(message: ChatMessage) = inTransaction { updateAdapter.handle(message) }

    /**
     * The message's timestamp goes to sortOrder and its date goes to messageTime as epoch
     * milliseconds; origin is kept as its enum name. The four nullable texts fill slots 7 to 10 in
     * list order: text to body, description to description, buttonLabel to buttonText and
     * buttonUrl to url.
     */
    private fun bindMessage(statement: SupportSQLiteStatement, entity: ChatMessage) {
        statement.bindString(1, entity.uuid)
        statement.bindLong(2, entity.chatId)
        statement.bindLong(3, entity.timestamp)
        statement.bindLong(4, entity.date.time)
        statement.bindString(5, entity.type)
        statement.bindString(6, entity.origin.name)
        listOf(entity.text, entity.description, entity.buttonLabel, entity.buttonUrl).forEachIndexed { i, value ->
            value?.let { statement.bindString(7 + i, it) } ?: statement.bindNull(7 + i)
        }
    }

    /**
     * Reverses bindMessage. origin goes through MessageSender.valueOf, which throws for a stored
     * name that matches no constant. timestamp is assigned after construction, from sortOrder.
     */
    fun readMessage(cursor: Cursor): ChatMessage {
        fun text(column: String): String? {
            val index = getColumnIndexOrThrow(cursor, column)
            return if (cursor.isNull(index)) null else cursor.getString(index)
        }
        return ChatMessage(
            uuid = cursor.getString(getColumnIndexOrThrow(cursor, "uuid")),
            chatId = cursor.getLong(getColumnIndexOrThrow(cursor, "chatId")),
            type = cursor.getString(getColumnIndexOrThrow(cursor, "type")),
            origin = MessageSender.valueOf(cursor.getString(getColumnIndexOrThrow(cursor, "origin"))),
            date = Date(cursor.getLong(getColumnIndexOrThrow(cursor, "messageTime"))),
            text = text("body"),
            description = text("description"),
            buttonLabel = text("buttonText"),
            buttonUrl = text("url"),
        ).also { it.timestamp = cursor.getLong(getColumnIndexOrThrow(cursor, "sortOrder")) }
    }

    private fun inTransaction(write: () -> Unit) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            write()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
