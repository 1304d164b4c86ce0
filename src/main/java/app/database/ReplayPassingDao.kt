package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import entity.ReplayPassingEntry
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
}
