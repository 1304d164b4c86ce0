package app.database

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStats
import room.LazyDateConverter
import update.RaceEntry

/**
 * Races by id. The tree's queries name the `id` column of `race` (and join it from
 * `participant.race_id`) and select races by `event_id`, so the rest of a race is kept as Moshi
 * JSON next to them. The participant counts fetched apart from the race are kept in `stats`
 * (Moshi JSON of RaceStats) and put into the race's `stats` when a race is read.
 */
class RaceDao2(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // Callers outside the DAO reach the database under this name as well.
    val __db: RoomDatabase
        get() = database

    @JvmField
    val insertAdapter: EntityInsertionAdapter<Race> = object : EntityInsertionAdapter<Race>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `race` (`id`,`event_id`,`json`) VALUES (?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Race) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.eventId)
            statement.bindString(3, converters.value.gson.adapter(Race::class.java).toJson(entity))
        }
    }

    // Returns the number of rows changed, 0 when no race has the entry's id.
    @JvmField
    val updateAdapter: EntityDeletionOrUpdateAdapter<RaceEntry> = object : EntityDeletionOrUpdateAdapter<RaceEntry>(database) {
        public override fun createQuery(): String = "UPDATE OR ABORT `race` SET `id` = ?,`json` = ? WHERE `id` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: RaceEntry) {
            statement.bindLong(1, entity.id)
            // The column holds the race itself, as the reads parse it.
            statement.bindString(2, converters.value.gson.adapter(Race::class.java).toJson(entity.race))
            statement.bindLong(3, entity.id)
        }
    }

    // An upsert updates a stored race in place, so its stats column is kept; a new race is inserted.
    private val upsertAdapter: EntityUpsertionAdapter<Race> = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<Race>(database) {
            public override fun createQuery(): String =
                "INSERT INTO `race` (`id`,`event_id`,`json`) VALUES (?,?,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: Race) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.eventId)
                statement.bindString(3, converters.value.gson.adapter(Race::class.java).toJson(entity))
            }
        },
        object : EntityDeletionOrUpdateAdapter<Race>(database) {
            public override fun createQuery(): String =
                "UPDATE `race` SET `id` = ?,`event_id` = ?,`json` = ? WHERE `id` = ?"

            public override fun bind(statement: SupportSQLiteStatement, entity: Race) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.eventId)
                statement.bindString(3, converters.value.gson.adapter(Race::class.java).toJson(entity))
                statement.bindLong(4, entity.id)
            }
        },
    )

    /**
     * The stored races of the event. Emits again whenever `race` changes.
     */
    fun observeRaces(eventId: Long): LiveData<List<Race>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM race WHERE event_id = ?", 1)
        statement.bindLong(1, eventId)
        return database.invalidationTracker.createLiveData<List<Race>>(arrayOf("race"), false, object : Callable<List<Race>?> {
            override fun call(): List<Race> {
                val cursor = query(database, statement, false, null)
                try {
                    val result = ArrayList<Race>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(readRace(cursor))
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

    /**
     * The stored race, or null while none has the id. Emits again whenever `race` changes.
     */
    fun observeRace(raceId: Long): LiveData<Race?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM race WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, raceId)
        return database.invalidationTracker.createLiveData(arrayOf("race"), false, object : Callable<Race?> {
            override fun call(): Race? {
                val cursor = query(database, statement, false, null)
                try {
                    return if (cursor.moveToFirst()) readRace(cursor) else null
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                statement.release()
            }
        })
    }

    suspend fun upsertRace(race: Race) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                upsertAdapter.upsert(race)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    suspend fun upsertRaces(races: List<Race>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                upsertAdapter.upsert(races)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Deletes every stored race whose id is not in ids; an empty list deletes them all.
     */
    suspend fun deleteRacesNotIn(ids: List<Long>) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(7, ArrayList<Number>(ids), this))
    }

    /**
     * Stores the participant counts of a race; nothing changes while no race has the id.
     */
    suspend fun updateRaceStats(raceId: Long, stats: RaceStats) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement("UPDATE `race` SET `stats` = ? WHERE `id` = ?")
            statement.bindString(1, converters.value.gson.adapter(RaceStats::class.java).toJson(stats))
            statement.bindLong(2, raceId)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                statement.close()
            }
        })
    }

    /**
     * The race of the cursor's current row. A stored stats value replaces the race's own `stats`
     * key before the race is read from its JSON.
     */
    internal fun readRace(cursor: Cursor): Race {
        val gson = converters.value.gson
        val json = cursor.getString(getColumnIndexOrThrow(cursor, "json"))
        val statsIndex = getColumnIndexOrThrow(cursor, "stats")
        val race: Race? = if (cursor.isNull(statsIndex)) {
            gson.adapter(Race::class.java).fromJson(json)
        } else {
            val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            val values = gson.adapter<Map<String, Any?>>(mapType, Util.NO_ANNOTATIONS, null).fromJson(json).orEmpty()
            val stats = gson.adapter(Any::class.java).fromJson(cursor.getString(statsIndex))
            gson.adapter(Race::class.java).fromJsonValue(values + ("stats" to stats))
        }
        return checkNotNull(race) { "Expected NON-NULL 'nu.veldezo.event_core.`data`.model.Race', but it was NULL." }
    }
}
