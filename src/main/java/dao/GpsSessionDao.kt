package dao

import androidx.room.RoomDatabase

/**
 * The GPS session DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class GpsSessionDao(
    @JvmField val database: RoomDatabase,
)
