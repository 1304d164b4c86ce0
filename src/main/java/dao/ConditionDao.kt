package dao

import androidx.room.RoomDatabase

/**
 * DAO of the message conditions in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class ConditionDao(
    @JvmField val database: RoomDatabase,
)
