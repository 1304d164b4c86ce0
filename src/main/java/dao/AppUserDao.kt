package dao

import androidx.room.RoomDatabase

/**
 * DAO of the app user in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class AppUserDao(
    @JvmField val database: RoomDatabase,
)
