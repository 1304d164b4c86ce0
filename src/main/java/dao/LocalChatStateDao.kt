package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ChatSettings

/**
 * The local state of each chat (table local_chat_state of the chat database), written by hand in
 * the style of Room's generated DAO code.
 */
class LocalChatStateDao(
    @JvmField val database: RoomDatabase,
) {
    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<ChatSettings>(database) {
        public override fun createQuery(): String =
            "DELETE FROM `local_chat_state` WHERE `localChatStateId` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: ChatSettings) {
            statement.bindLong(1, entity.localChatStateId)
        }
    }

    /** Removes the stored state [state], matched by its id. */
    fun delete(state: ChatSettings) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            deleteAdapter.handle(state)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
