package app.database

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.EventTypeConverters
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.ParticipantProfile

/**
 * The participant profile stored per event, read through
 * EventTypeConverters.parseParticipantProfile, and the event's contact info beside it in
 * `contact_info` (a Moshi JSON list of ContactInfo).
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

    /**
     * Emits again whenever `participant_profile` changes; null while the event has no row or no
     * contact info stored.
     */
    fun observeContactInfo(eventId: Long): Flow<List<ContactInfo>?> {
        val statement = RoomSQLiteQuery.acquire("SELECT contact_info FROM participant_profile WHERE eventId = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("participant_profile"), object : Callable<List<ContactInfo>?> {
            override fun call(): List<ContactInfo>? {
                val cursor = query(database, statement, false, null)
                try {
                    if (!cursor.moveToFirst() || cursor.isNull(0)) {
                        return null
                    }
                    val type = Types.newParameterizedType(List::class.java, ContactInfo::class.java)
                    return typeConverters.value.gson.adapter<List<ContactInfo>>(type, Util.NO_ANNOTATIONS, null).fromJson(cursor.getString(0))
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

    /**
     * The event's stored contact info becomes contactInfo; the row's profile is kept, and a row is
     * added when the event has none.
     */
    suspend fun upsertParticipantProfile(eventId: Long, contactInfo: List<ContactInfo>) {
        CoroutinesRoom.execute(database, true, Callable {
            val type = Types.newParameterizedType(List::class.java, ContactInfo::class.java)
            val json = typeConverters.value.gson.adapter<List<ContactInfo>>(type, Util.NO_ANNOTATIONS, null).toJson(contactInfo)
            database.beginTransaction()
            try {
                val update = database.compileStatement("UPDATE `participant_profile` SET `contact_info` = ? WHERE `eventId` = ?")
                update.bindString(1, json)
                update.bindLong(2, eventId)
                if (update.use { it.executeUpdateDelete() } == 0) {
                    val insert = database.compileStatement(
                        "INSERT INTO `participant_profile` (`eventId`,`profile`,`contact_info`) VALUES (?,NULL,?)",
                    )
                    insert.bindLong(1, eventId)
                    insert.bindString(2, json)
                    insert.use { it.executeInsert() }
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
