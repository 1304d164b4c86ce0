package app.database

import androidx.room.RoomDatabase

/**
 * The notification DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class NotificationDao(
    @JvmField val database: RoomDatabase,
)
