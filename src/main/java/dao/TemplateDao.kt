package dao

import androidx.room.RoomDatabase

/**
 * DAO of the message templates in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class TemplateDao(
    @JvmField val database: RoomDatabase,
)
