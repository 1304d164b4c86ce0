package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.EventTypeConverters
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.ParticipantProfile

/**
 * The participant profile (contact info) stored per event, read through
 * EventTypeConverters.parseParticipantProfile.
 */
class ParticipantProfileDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val typeConverters: Lazy<EventTypeConverters> = lazy { database.getTypeConverter(EventTypeConverters::class.java)!! }

    /**
     * Emits again whenever `participant_profile` changes; null while the event has no row or the
     * row's profile is NULL.
     */
    fun observeParticipantProfile(eventId: Long): Flow<ParticipantProfile?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM participant_profile WHERE eventId = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("participant_profile"), object : Callable<ParticipantProfile?> {
            override fun call(): ParticipantProfile? {
                val cursor = query(database, statement, false, null)
                try {
                    val profileIndex = getColumnIndexOrThrow(cursor, "profile")
                    if (!cursor.moveToFirst() || cursor.isNull(profileIndex)) {
                        return null
                    }
                    return typeConverters.value.parseParticipantProfile(cursor.getString(profileIndex))
                } finally {
                    cursor.close()
                }
            }

            // The flow re-runs the query on every change, so it is released only with the callable.
            protected fun finalize() {
                statement.release()
            }
        })
    }
}
