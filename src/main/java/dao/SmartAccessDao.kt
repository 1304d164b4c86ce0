package dao

import androidx.room.RoomDatabase

/**
 * DAO of the smart access registrations in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class SmartAccessDao(
    @JvmField val database: RoomDatabase,
)
