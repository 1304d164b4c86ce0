package app.database

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import nu.veldezo.event_core.data.model.RankingFilter
import room.LazyDateConverter
import java.util.concurrent.Callable

/**
 * Stores ranking filters in `ranking_filter`. No code in the tree names that table's columns, so each row keeps
 * the whole value as Moshi JSON in one column, and every insert adds a row; an event's newest row is its filter.
 */
class RankingFilterDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<RankingFilter> = object : EntityInsertionAdapter<RankingFilter>(database) {
        public override fun createQuery(): String = "INSERT INTO `ranking_filter` (`json`) VALUES (?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: RankingFilter) {
            statement.bindString(1, converters.value.gson.adapter(RankingFilter::class.java).toJson(entity))
        }
    }

    /** Adds one ranking filter row. */
    suspend fun insert(filter: RankingFilter) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(filter)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** The event's newest ranking filter (null while none is stored), read again after each insert. */
    fun observe(eventId: Long): LiveData<RankingFilter?> =
        database.invalidationTracker.createLiveData(arrayOf("ranking_filter"), false, Callable {
            database.query("SELECT `json` FROM `ranking_filter` ORDER BY rowid DESC", null).use { cursor ->
                val adapter = converters.value.gson.adapter(RankingFilter::class.java)
                generateSequence { if (cursor.moveToNext()) adapter.fromJson(cursor.getString(0)) else null }
                    .firstOrNull { it.id == eventId }
            }
        })
}
