package app.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import entity.ReplayPassingEntry
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.ReplayPassing
import room.LazyDateConverter

/**
 * Replay passings, one row per participant. The passings column holds the list as Moshi JSON,
 * written with the same list type that DatabaseCallable kind 0 reads back.
 */
class ReplayPassingDao(
    @JvmField val database: RoomDatabase,
) {
    @JvmField
    val converters: Lazy<LazyDateConverter> = lazy { database.getTypeConverter(LazyDateConverter::class.java)!! }

    @JvmField
    val insertAdapter: EntityInsertionAdapter<ReplayPassingEntry> = object : EntityInsertionAdapter<ReplayPassingEntry>(database) {
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `replay_passing` (`participantId`,`passings`) VALUES (?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: ReplayPassingEntry) {
            statement.bindLong(1, entity.participantId)
            val type = Types.newParameterizedType(List::class.java, ReplayPassing::class.java)
            statement.bindString(
                2,
                converters.value.gson.adapter<List<ReplayPassing>>(type, Util.NO_ANNOTATIONS, null).toJson(entity.passings),
            )
        }
    }

    /**
     * The stored rows of the given participants; participants without a row are left out. Emits
     * again whenever `replay_passing` changes.
     */
    fun observeReplayPassings(participantIds: List<Long>): Flow<List<ReplayPassingEntry>> {
        val sql = StringBuilder("SELECT * FROM replay_passing WHERE participantId IN (")
        appendPlaceholders(sql, participantIds.size)
        sql.append(")")
        val statement = RoomSQLiteQuery.acquire(sql.toString(), participantIds.size)
        var argIndex = 1
        for (participantId in participantIds) {
            statement.bindLong(argIndex, participantId)
            argIndex++
        }
        // DatabaseCallable kind 0 releases the statement when it is collected.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("replay_passing"),
            DatabaseCallable(0, this, statement) as Callable<List<ReplayPassingEntry>>,
        )
    }

    /**
     * The entry replaces the participant's stored row.
     */
    suspend fun upsertReplayPassings(entry: ReplayPassingEntry) {
        CoroutinesRoom.execute(database, true, DatabaseCallable(1, this, entry))
    }
}
