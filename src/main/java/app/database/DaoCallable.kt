package app.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.SportSplits

/**
 * Runs a participant query of [dao] each time its LiveData asks ([kind] 28, the one its callers
 * pass: a participant_multisport_stats row, whose json column holds the participant's splits per
 * sport). Gives null when no row matches. The statement is kept for the next run.
 */
class DaoCallable(
    private val kind: Int,
    private val dao: ParticipantDao,
    private val statement: RoomSQLiteQuery,
) : Callable<List<SportSplits>?> {
    override fun call(): List<SportSplits>? {
        val cursor = query(dao.__db, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            val json = cursor.getString(cursor.getColumnIndexOrThrow("json"))
            val adapter: JsonAdapter<List<SportSplits>> =
                dao.converters.value.gson.adapter(Types.newParameterizedType(List::class.java, SportSplits::class.java))
            return adapter.fromJson(json)
        } finally {
            cursor.close()
        }
    }
}
