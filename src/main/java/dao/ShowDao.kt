package dao

import androidx.room.RoomDatabase

/**
 * DAO of the shows in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class ShowDao(
    @JvmField val database: RoomDatabase,
)
