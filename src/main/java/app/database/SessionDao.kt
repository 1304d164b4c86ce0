package app.database

import androidx.room.RoomDatabase

/**
 * The session DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class SessionDao(
    @JvmField val database: RoomDatabase,
)
