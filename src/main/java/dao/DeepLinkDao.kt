package dao

import androidx.room.RoomDatabase

/**
 * DAO of the deep links in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class DeepLinkDao(
    @JvmField val database: RoomDatabase,
)
