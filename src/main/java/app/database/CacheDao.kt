package app.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.LivePassing
import room.LazyDateConverter

/**
 * The live passing cache, `live_passing`: one row per participant and passing time, with the
 * participant's race beside it, the whole passing kept as Moshi JSON. Rows are read in the order
 * they were stored, so the last row of a participant is its latest passing.
 */
class CacheDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // A passing of the same participant at the same time replaces the stored row.
    private val insertAdapter: EntityInsertionAdapter<LivePassing> = object : EntityInsertionAdapter<LivePassing>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `live_passing` (`participant_id`,`race_id`,`time`,`json`) VALUES (?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: LivePassing) {
            statement.bindLong(1, entity.participant.id)
            statement.bindLong(2, entity.participant.race_id)
            statement.bindString(3, entity.time.toString())
            statement.bindString(4, converters.value.gson.adapter(LivePassing::class.java).toJson(entity))
        }
    }

    suspend fun upsertLivePassings(passings: List<LivePassing>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(passings)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * The stored passings of one participant, oldest first.
     */
    fun observeParticipantPassings(participantId: Long): LiveData<List<LivePassing>> =
        observePassings("SELECT * FROM live_passing WHERE participant_id = ? ORDER BY rowid", participantId)

    /**
     * The stored passings of every participant of the race, oldest first.
     */
    fun observeRacePassings(raceId: Long): LiveData<List<LivePassing>> =
        observePassings("SELECT * FROM live_passing WHERE race_id = ? ORDER BY rowid", raceId)

    /**
     * True while at least one passing of the race is stored. Emits again whenever `live_passing`
     * changes.
     */
    fun observeHasRacePassings(raceId: Long): LiveData<Boolean> {
        val statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM live_passing WHERE race_id = ?)", 1)
        statement.bindLong(1, raceId)
        return database.invalidationTracker.createLiveData<Boolean>(arrayOf("live_passing"), false, object : Callable<Boolean?> {
            override fun call(): Boolean {
                val cursor = query(database, statement, false, null)
                try {
                    return cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                statement.release()
            }
        })
    }

    // Emits again whenever `live_passing` changes; the list is empty while no row matches.
    private fun observePassings(sql: String, id: Long): LiveData<List<LivePassing>> {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id)
        return database.invalidationTracker.createLiveData<List<LivePassing>>(arrayOf("live_passing"), false, object : Callable<List<LivePassing>?> {
            override fun call(): List<LivePassing> {
                val cursor = query(database, statement, false, null)
                try {
                    val jsonIndex = getColumnIndexOrThrow(cursor, "json")
                    val adapter = converters.value.gson.adapter(LivePassing::class.java)
                    val result = ArrayList<LivePassing>(cursor.count)
                    while (cursor.moveToNext()) {
                        val passing = adapter.fromJson(cursor.getString(jsonIndex))
                            ?: throw IllegalStateException("Expected NON-NULL 'nu.veldezo.event_core.`data`.model.LivePassing', but it was NULL.")
                        result.add(passing)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                statement.release()
            }
        })
    }
}
