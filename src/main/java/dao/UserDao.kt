package dao

import androidx.room.RoomDatabase

/**
 * DAO of the chat users in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class UserDao(
    @JvmField val database: RoomDatabase,
)
