package dao

import androidx.room.RoomDatabase

/**
 * The local state of each chat (unread counts, last tab) in the chat database. Its queries come
 * with the code in the build that makes them; none does yet.
 */
class LocalChatStateDao(
    @JvmField val database: RoomDatabase,
)
