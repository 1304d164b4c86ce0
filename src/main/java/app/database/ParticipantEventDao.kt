package app.database

import androidx.room.RoomDatabase

/**
 * The participant event DAO. No code in the tree calls a query on it yet, so it holds only its database.
 */
class ParticipantEventDao(
    @JvmField val database: RoomDatabase,
)
