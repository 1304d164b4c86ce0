package app.database

import androidx.room.RoomDatabase

/**
 * The config DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class ConfigDao(
    @JvmField val database: RoomDatabase,
)
