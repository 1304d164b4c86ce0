package app.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Participant
import room.LazyDateConverter

/**
 * Participants by id. The tree's queries name `id` and `race_id` of `participant`, and the
 * followed and linked participants are selected by `is_following` and `is_linked_participant`,
 * so the rest of a participant is kept as Moshi JSON beside them.
 */
class ParticipantDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // Callers outside the DAO reach the database under this name as well.
    val __db: RoomDatabase
        get() = database

    private val insertAdapter: EntityInsertionAdapter<Participant> = object : EntityInsertionAdapter<Participant>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `participant` (`id`,`race_id`,`is_following`,`is_linked_participant`,`json`) VALUES (?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Participant) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.race_id)
            statement.bindLong(3, if (entity.is_following) 1L else 0L)
            statement.bindLong(4, if (entity.is_linked_participant) 1L else 0L)
            statement.bindString(5, converters.value.gson.adapter(Participant::class.java).toJson(entity))
        }
    }

    /**
     * Null when no participant has the id.
     */
    suspend fun findById(id: Long): Participant? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                val jsonIndex = getColumnIndexOrThrow(cursor, "json")
                if (cursor.moveToFirst()) {
                    converters.value.gson.adapter(Participant::class.java).fromJson(cursor.getString(jsonIndex))
                } else {
                    null
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * A participant with an id already stored replaces that row.
     */
    suspend fun insert(participant: Participant) {
        upsertParticipant(participant)
    }

    /**
     * A participant with an id already stored replaces that row.
     */
    suspend fun upsertParticipant(participant: Participant) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(participant)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Participants with an id already stored replace those rows, all in one transaction.
     */
    suspend fun upsertParticipants(participants: List<Participant>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(participants)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * The stored participant, or null while none has the id. Emits again whenever `participant`
     * changes.
     */
    fun observeParticipant(id: Long): LiveData<Participant?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, id)
        return database.invalidationTracker.createLiveData(arrayOf("participant"), false, object : Callable<Participant?> {
            override fun call(): Participant? = readParticipants(statement).firstOrNull()

            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The stored participants of the race.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeRaceParticipants(raceId: Long): LiveData<List<Participant>?> =
        observeList("SELECT * FROM participant WHERE race_id = ?", raceId) as LiveData<List<Participant>?>

    /**
     * The stored participants of the race that the user follows.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeFollowings(raceId: Long): LiveData<List<Participant>?> =
        observeList("SELECT * FROM participant WHERE race_id = ? AND is_following = 1", raceId) as LiveData<List<Participant>?>

    /**
     * The stored participants of the race that the user follows or is linked to.
     */
    fun observeTrackedParticipants(raceId: Long): LiveData<List<Participant>> =
        observeList("SELECT * FROM participant WHERE race_id = ? AND (is_following = 1 OR is_linked_participant = 1)", raceId)

    /**
     * The stored participants of the race.
     */
    suspend fun getRaceParticipants(raceId: Long): List<Participant> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE race_id = ?", 1)
        statement.bindLong(1, raceId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                readParticipants(statement)
            } finally {
                statement.release()
            }
        })
    }

    // Emits again whenever `participant` changes; the list is empty while no row matches.
    private fun observeList(sql: String, raceId: Long): LiveData<List<Participant>> {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, raceId)
        return database.invalidationTracker.createLiveData<List<Participant>>(arrayOf("participant"), false, object : Callable<List<Participant>?> {
            override fun call(): List<Participant> = readParticipants(statement)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    private fun readParticipants(statement: RoomSQLiteQuery): List<Participant> {
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val jsonIndex = getColumnIndexOrThrow(cursor, "json")
            val result = ArrayList<Participant>(cursor.count)
            val adapter = converters.value.gson.adapter(Participant::class.java)
            while (cursor.moveToNext()) {
                val participant = adapter.fromJson(cursor.getString(jsonIndex))
                    ?: throw IllegalStateException("Expected NON-NULL 'nu.veldezo.event_core.`data`.model.Participant', but it was NULL.")
                result.add(participant)
            }
            return result
        } finally {
            cursor.close()
        }
    }
}
