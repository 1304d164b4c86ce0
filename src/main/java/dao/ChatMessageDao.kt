package dao

import androidx.room.RoomDatabase

/**
 * Chat messages of the chat database. Its queries come with the code in the build that makes
 * them; none does yet.
 */
class ChatMessageDao(
    @JvmField val database: RoomDatabase,
)
