package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.dao.EventTypeConverters
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.shared.data.model.Pagination
import room.LazyDateConverter

/**
 * The timeline, by id. Pagination, header, shortcuts and updates are Moshi JSON columns, written
 * with the types that DatabaseCallable kind 18 reads back.
 */
class SportsDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val typeConverters: Lazy<EventTypeConverters> = lazy { database.getTypeConverter(EventTypeConverters::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<Timeline> = object : EntityInsertionAdapter<Timeline>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `timeline` (`id`,`pagination`,`header`,`shortcuts`,`updates`) VALUES (?,?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Timeline) {
            val gson = converters.value.gson
            statement.bindLong(1, entity.id)
            val pagination = entity.pagination
            if (pagination == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, gson.adapter(Pagination::class.java).toJson(pagination))
            }
            val headerType = Types.newParameterizedType(List::class.java, TimelineHeaderComponent::class.java)
            statement.bindString(
                3,
                gson.adapter<List<TimelineHeaderComponent>>(headerType, Util.NO_ANNOTATIONS, null).toJson(entity.header),
            )
            // Same list type as LazyDateConverter.toShortcutList, which reads this column.
            statement.bindString(4, typeConverters.value.serializeListShortcuts(entity.shortcuts))
            val updatesType = Types.newParameterizedType(List::class.java, ListUpdate::class.java)
            statement.bindString(
                5,
                gson.adapter<List<ListUpdate>>(updatesType, Util.NO_ANNOTATIONS, null).toJson(entity.updates),
            )
        }
    }

    /**
     * A timeline with an id already stored replaces that row.
     */
    suspend fun insertTimeline(timeline: Timeline) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(19, this, timeline))
    }

    /**
     * The stored timeline of the event (the timeline's id is its event's id); null while none is
     * stored. Emits again whenever `timeline` changes.
     */
    fun observeTimeline(eventId: Long): Flow<Timeline?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM timeline WHERE id = ? LIMIT 1", 1)
        statement.bindLong(1, eventId)
        // DatabaseCallable kind 18 releases the statement when it is collected.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("timeline"),
            DatabaseCallable(18, this, statement) as Callable<Timeline?>,
        )
    }
}
