package dao

import androidx.room.RoomDatabase

/**
 * DAO of the surveys in the chat database. Its queries come with the code in the build that makes them;
 * none does yet.
 */
class SurveyDao(
    @JvmField val database: RoomDatabase,
)
