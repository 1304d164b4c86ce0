package app.database

import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.event.EventHelper
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Profile
import room.LazyDateConverter

/**
 * The signed-in user's profile, one row per event in `profile`, kept as Moshi JSON. A profile
 * carries no event id, so it is stored under the current event (EventHelper.getEventId()), the
 * event it was fetched for.
 */
class PositionsDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // A profile stored for the event before is replaced.
    @JvmField
    val insertAdapter: EntityInsertionAdapter<Profile> = object : EntityInsertionAdapter<Profile>(database) {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `profile` (`event_id`,`json`) VALUES (?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Profile) {
            statement.bindLong(1, EventHelper.getEventId())
            statement.bindString(2, converters.value.gson.adapter(Profile::class.java).toJson(entity))
        }
    }

    /**
     * The stored profile of the event, or null while none is stored. Emits again whenever
     * `profile` changes.
     */
    fun observeProfile(eventId: Long): LiveData<Profile?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE event_id = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        return database.invalidationTracker.createLiveData(arrayOf("profile"), false, object : Callable<Profile?> {
            override fun call(): Profile? = readProfile(statement)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The stored profile of the event, or null while none is stored.
     */
    suspend fun getProfile(eventId: Long): Profile? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE event_id = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                readProfile(statement)
            } finally {
                statement.release()
            }
        })
    }

    suspend fun insertProfile(profile: Profile) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(4, this, profile))
    }

    /** Drops the stored profiles of every event (the user logged out). */
    suspend fun deleteProfiles() {
        // In a transaction, as the inserts are: its end tells the observers of `profile`.
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction { database.openHelper.writableDatabase.execSQL("DELETE FROM profile") } })
    }

    private fun readProfile(statement: RoomSQLiteQuery): Profile? {
        val cursor = query(database, statement, false, null)
        try {
            val jsonIndex = getColumnIndexOrThrow(cursor, "json")
            if (!cursor.moveToFirst()) {
                return null
            }
            return converters.value.gson.adapter(Profile::class.java).fromJson(cursor.getString(jsonIndex))
        } finally {
            cursor.close()
        }
    }
}
