package app.database

import android.os.CancellationSignal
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
 * Participants by id. The tree's queries name only `id` and `race_id` of `participant`, so the rest
 * of a participant is kept as Moshi JSON beside them.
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
            "INSERT OR REPLACE INTO `participant` (`id`,`race_id`,`json`) VALUES (?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Participant) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.race_id)
            statement.bindString(3, converters.value.gson.adapter(Participant::class.java).toJson(entity))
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
}
