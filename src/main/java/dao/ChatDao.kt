package dao

import androidx.room.RoomDatabase

/**
 * Table chat of the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class ChatDao(
    @JvmField val database: RoomDatabase,
)
