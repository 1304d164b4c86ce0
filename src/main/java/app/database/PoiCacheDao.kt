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
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.PoiCache
import room.LazyDateConverter

/**
 * Cached points of interest in `poi_cache`, one row per cache id (the race id the caller asks
 * for), the whole cache kept as Moshi JSON beside it. The POI types to show on the route map are
 * kept per event in `poi_filter`, as a Moshi JSON list of strings.
 */
class PoiCacheDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    // A cache with an id already stored replaces that row.
    @JvmField
    val insertAdapter: EntityInsertionAdapter<PoiCache> = object : EntityInsertionAdapter<PoiCache>(database) {
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `poi_cache` (`id`,`json`) VALUES (?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: PoiCache) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, converters.value.gson.adapter(PoiCache::class.java).toJson(entity))
        }
    }

    /**
     * The stored cache of the race, or null while none is stored. Emits again whenever
     * `poi_cache` changes.
     */
    fun observePoiCache(raceId: Long): LiveData<PoiCache?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM poi_cache WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, raceId)
        return database.invalidationTracker.createLiveData(arrayOf("poi_cache"), false, object : Callable<PoiCache?> {
            override fun call(): PoiCache? = readPoiCache(statement)

            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The stored cache of the race, or null while none is stored.
     */
    suspend fun getPoiCache(raceId: Long): PoiCache? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM poi_cache WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, raceId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            try {
                readPoiCache(statement)
            } finally {
                statement.release()
            }
        })
    }

    suspend fun upsertPoiCache(cache: PoiCache) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(3, this, cache))
    }

    /**
     * The event's POI filter becomes filter, whatever was stored before.
     */
    suspend fun updatePoiFilter(eventId: Long, filter: List<String>) {
        CoroutinesRoom.execute(database, true, Callable {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `poi_filter` (`event_id`,`filter`) VALUES (?,?)",
            )
            statement.bindLong(1, eventId)
            statement.bindString(2, converters.value.gson.adapter<List<String>>(type, Util.NO_ANNOTATIONS, null).toJson(filter))
            database.beginTransaction()
            try {
                statement.executeInsert()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                statement.close()
            }
        })
    }

    private fun readPoiCache(statement: RoomSQLiteQuery): PoiCache? {
        val cursor = query(database, statement, false, null)
        try {
            val jsonIndex = getColumnIndexOrThrow(cursor, "json")
            if (!cursor.moveToFirst()) {
                return null
            }
            return converters.value.gson.adapter(PoiCache::class.java).fromJson(cursor.getString(jsonIndex))
        } finally {
            cursor.close()
        }
    }
}
