package app.database

import androidx.room.RoomDatabase

/**
 * The status DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class StatusDao(
    @JvmField val database: RoomDatabase,
)
