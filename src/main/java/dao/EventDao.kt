package dao

import androidx.room.RoomDatabase

/**
 * DAO of the chat events in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class EventDao(
    @JvmField val database: RoomDatabase,
)
