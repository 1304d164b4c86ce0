package dao

import androidx.room.RoomDatabase

/**
 * DAO of the socket state in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class SocketDao(
    @JvmField val database: RoomDatabase,
)
