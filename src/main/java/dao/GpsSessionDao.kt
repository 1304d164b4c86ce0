package dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.ui.chips.GpsSessionEvent
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.GpsSessionState
import room.LazyDateConverter

/**
 * The GPS self-tracking sessions, one row per session in `gps_session`. No SQL of the first
 * commit names this table, so the row keeps the session as Moshi JSON beside the columns the
 * queries filter on (its participant and its state).
 */
class GpsSessionDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    private val adapter get() = converters.value.gson.adapter(GpsSessionEvent::class.java)

    /**
     * Stores the session: a session with id 0 gets a new row, any other replaces its row. Returns
     * the row id.
     */
    suspend fun save(session: GpsSessionEvent): Long = CoroutinesRoom.execute(database, true, Callable {
        val statement = database.compileStatement(
            "INSERT OR REPLACE INTO `gps_session` (`id`,`participant_id`,`state`,`json`) VALUES (?,?,?,?)",
        )
        database.beginTransaction()
        try {
            if (session.id == 0L) statement.bindNull(1) else statement.bindLong(1, session.id)
            statement.bindLong(2, session.participantId)
            statement.bindString(3, session.state.name)
            statement.bindString(4, adapter.toJson(session))
            val rowId = statement.executeInsert()
            database.setTransactionSuccessful()
            rowId
        } finally {
            database.endTransaction()
            statement.close()
        }
    })

    /** The newest session still Started, or null. */
    suspend fun current(): GpsSessionEvent? {
        val statement = currentQuery()
        return CoroutinesRoom.execute(database, false, null, Callable {
            try {
                readFirst(statement)
            } finally {
                statement.release()
            }
        })
    }

    /** The newest session still Started, or null; emits again whenever `gps_session` changes. */
    fun observeCurrent(): LiveData<GpsSessionEvent?> {
        val statement = currentQuery()
        return database.invalidationTracker.createLiveData(arrayOf("gps_session"), false, object : Callable<GpsSessionEvent?> {
            override fun call(): GpsSessionEvent? = readFirst(statement)

            // The LiveData re-runs the query on every change, so it is released only with the callable.
            protected fun finalize() {
                statement.release()
            }
        })
    }

    private fun currentQuery(): RoomSQLiteQuery {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM gps_session WHERE state = ? ORDER BY id DESC LIMIT 1", 1)
        statement.bindString(1, GpsSessionState.Started.name)
        return statement
    }

    private fun readFirst(statement: RoomSQLiteQuery): GpsSessionEvent? {
        val cursor = query(database, statement, false, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val jsonIndex = getColumnIndexOrThrow(cursor, "json")
            if (!cursor.moveToFirst()) {
                return null
            }
            // The row id is the session's id, so a session read back saves onto its own row.
            return adapter.fromJson(cursor.getString(jsonIndex))?.copy(id = cursor.getLong(idIndex))
        } finally {
            cursor.close()
        }
    }
}
