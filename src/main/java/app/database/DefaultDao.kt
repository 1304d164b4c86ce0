/*
 * Keeps a single saved event list filter and lets callers watch it. upsertEventFilter writes
 * through the upsert adapter inside a transaction. observeEventFilter returns a Flow whose query
 * Room runs again whenever event_filter changes, so every save reaches its collectors. Both paths
 * turn the filter into JSON and back with the same adapter, so a filter has to survive that round
 * trip.
 */
package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.ui.chips.EventFilter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import room.LazyDateConverter

/**
 * The event list filter: a single row (id 0) in `event_filter` holding the filter as Moshi JSON.
 */
class DefaultDao(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Looked up on first use, after the database is built. The !! throws if no LazyDateConverter
     * is registered on it.
     */
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    /**
     * Room's upsert tries the insert first and runs the update only when the insert fails on a
     * unique constraint. Both statements fix the id at 0, so the table keeps at most one row.
     */
    private val upsertAdapter: EntityUpsertionAdapter<EventFilter> = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<EventFilter>(database) {
            public override fun createQuery(): String = "INSERT INTO `event_filter` (`id`,`json`) VALUES (0,?)"

            public override fun bind(statement: SupportSQLiteStatement, entity: EventFilter) {
                statement.bindString(1, converters.value.gson.adapter(EventFilter::class.java).toJson(entity))
            }
        },
        object : EntityDeletionOrUpdateAdapter<EventFilter>(database) {
            public override fun createQuery(): String = "UPDATE `event_filter` SET `json` = ? WHERE `id` = 0"

            public override fun bind(statement: SupportSQLiteStatement, entity: EventFilter) {
                statement.bindString(1, converters.value.gson.adapter(EventFilter::class.java).toJson(entity))
            }
        },
    )

    /**
     * Emits null until a filter is saved, then the saved filter after every change.
     */
    fun observeEventFilter(): Flow<EventFilter?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM event_filter WHERE id = 0 LIMIT 1", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("event_filter"), object : Callable<EventFilter?> {
            override fun call(): EventFilter? {
                val cursor = query(database, statement, false, null)
                try {
                    // The index is looked up before the row check, so a table without a json
                    // column throws even when it has no rows.
                    val jsonIndex = getColumnIndexOrThrow(cursor, "json")
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    // If fromJson gives null, the flow emits null, just as it does for an empty
                    // table.
                    return converters.value.gson.adapter(EventFilter::class.java).fromJson(cursor.getString(jsonIndex))
                } finally {
                    cursor.close()
                }
            }

            // The statement is reused by every run of the flow, so it goes back to Room's pool
            // only when this callable is collected.
            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The transaction makes the insert, and the update that may follow it, a single atomic write.
     */
    suspend fun upsertEventFilter(filter: EventFilter) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                upsertAdapter.upsert(filter)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
