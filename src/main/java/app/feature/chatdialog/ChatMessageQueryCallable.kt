package app.feature.chatdialog

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import dao.ChatMessageDao
import entity.ChatMessage
import java.util.concurrent.Callable

/** Runs [query] for one chat message through [dao]'s database: the message, or null when there is none. */
class ChatMessageQueryCallable(val dao: ChatMessageDao, val query: RoomSQLiteQuery, val kind: Int) : Callable<ChatMessage?> {
    override fun call(): ChatMessage? {
        val cursor = query(dao.database, query, false, null)
        try {
            return if (cursor.moveToFirst()) dao.readMessage(cursor) else null
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
