/*
 * Reads and writes rows of the chat table through Room's pooled queries and statement adapters.
 * Lookups go through select, which binds a pooled query, maps each row with Cursor.chat and
 * releases the cursor and query in finally. Writes go through inTransaction, so each upsert or
 * delete commits alone or rolls back on an exception.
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
import entity.Chat

/**
 * Table chat of the chat database, written by hand in the style of Room's generated DAO code.
 */
class ChatDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Writes all five columns; with OR REPLACE, a row that conflicts on a key of the table is
     * removed and this one is written in its place. publicId and token bind NULL when absent.
     */
    private val upsertAdapter = object : EntityInsertionAdapter<Chat>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `chat` (`id`,`showId`,`userId`,`publicId`,`token`) VALUES (?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Chat) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.showId)
            statement.bindLong(3, entity.userId)
            entity.publicId?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            entity.token?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        }
    }

    /**
     * Matches only on id, so the other fields of the passed chat are ignored.
     */
    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<Chat>(database) {
        public override fun createQuery(): String = "DELETE FROM `chat` WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: Chat) {
            statement.bindLong(1, entity.id)
        }
    }

    /** The chat with id [id], or null when it is not stored. */
    fun findById(id: Long): Chat? =
        select("SELECT * FROM chat WHERE id = ?") { bindLong(1, id) }.firstOrNull()

    /** The chat shared as [publicId], or null when it is not stored. */
    fun findByPublicId(publicId: String): Chat? =
        select("SELECT * FROM chat WHERE publicId = ?") { bindString(1, publicId) }.firstOrNull()

    /** Every stored chat, the most recently joined (highest id) first. */
    fun all(): List<Chat> = select("SELECT * FROM chat ORDER BY id DESC") {}

    fun upsert(chat: Chat) = inTransaction { upsertAdapter.insert(chat) }

    fun delete(chat: Chat) = inTransaction { deleteAdapter.handle(chat) }

    /**
     * The argument count is the number of '?' in the SQL: 1 for the id and publicId lookups, 0 for
     * all(), whose bind block is empty. The query comes from Room's shared pool, so it is released
     * in finally and must not be used after return.
     */
    private fun select(sql: String, bind: RoomSQLiteQuery.() -> Unit): List<Chat> {
        val statement = RoomSQLiteQuery.acquire(sql, sql.count { it == '?' })
        statement.bind()
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            val rows = ArrayList<Chat>(cursor.count)
            while (cursor.moveToNext()) rows.add(cursor.chat())
            return rows
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Column indexes are looked up by name on every row, so the mapping does not depend on the
     * order in which SELECT * returns columns; the nullable text columns map to null.
     */
    private fun Cursor.chat(): Chat {
        val publicIdIndex = getColumnIndexOrThrow(this, "publicId")
        val tokenIndex = getColumnIndexOrThrow(this, "token")
        return Chat(
            getLong(getColumnIndexOrThrow(this, "id")),
            getLong(getColumnIndexOrThrow(this, "showId")),
            getLong(getColumnIndexOrThrow(this, "userId")),
            if (isNull(publicIdIndex)) null else getString(publicIdIndex),
            token = if (isNull(tokenIndex)) null else getString(tokenIndex),
        )
    }

    /**
     * setTransactionSuccessful is reached only when write returns normally, so an exception makes
     * endTransaction roll the write back before the exception propagates.
     */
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
