package app.database

import androidx.room.RoomDatabase

/**
 * The race DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class RaceDao(
    @JvmField val database: RoomDatabase,
)
