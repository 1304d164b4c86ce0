package app.database

import androidx.room.RoomDatabase

/**
 * The event DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class EventDao(
    @JvmField val database: RoomDatabase,
)
