package app.database

import androidx.room.RoomDatabase

/**
 * The timing loop DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class TimingLoopDao(
    @JvmField val database: RoomDatabase,
)
