package app.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.EventTypeConverters
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.ListShortcut

/**
 * The shortcut list of each event, one row per event in `list_shortcuts`; the list is kept as
 * Moshi JSON through EventTypeConverters.serializeListShortcuts and read back by
 * parseListShortcuts.
 */
class StatusDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val typeConverters: Lazy<EventTypeConverters> = lazy { database.getTypeConverter(EventTypeConverters::class.java)!! }

    /**
     * The stored list of the event, empty while none is stored. Emits again whenever
     * `list_shortcuts` changes.
     */
    fun observeListShortcuts(eventId: Long): LiveData<List<ListShortcut>> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM list_shortcuts WHERE event_id = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        return database.invalidationTracker.createLiveData<List<ListShortcut>>(arrayOf("list_shortcuts"), false, object : Callable<List<ListShortcut>?> {
            override fun call(): List<ListShortcut> {
                val cursor = query(database, statement, false, null)
                try {
                    val shortcutsIndex = getColumnIndexOrThrow(cursor, "shortcuts")
                    if (!cursor.moveToFirst() || cursor.isNull(shortcutsIndex)) {
                        return emptyList()
                    }
                    @Suppress("UNCHECKED_CAST")
                    return typeConverters.value.parseListShortcuts(cursor.getString(shortcutsIndex)) as List<ListShortcut>?
                        ?: emptyList()
                } finally {
                    cursor.close()
                }
            }

            // The LiveData re-runs the query on every change, so it is released only with the callable.
            protected fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * The event's stored list becomes shortcuts, whatever was stored before.
     */
    suspend fun replaceListShortcuts(eventId: Long, shortcuts: List<ListShortcut>) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `list_shortcuts` (`event_id`,`shortcuts`) VALUES (?,?)",
            )
            statement.bindLong(1, eventId)
            statement.bindString(2, typeConverters.value.serializeListShortcuts(shortcuts))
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
}
