package app.database

import androidx.room.RoomDatabase

/**
 * The cache DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class CacheDao(
    @JvmField val database: RoomDatabase,
)
