package app.data

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.database.RaceDao2
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Race

/**
 * Runs a race query of [raceDao] once (LoadRaceCoroutine's race of a participant) and reads its
 * first row, or null when no row matches. [kind] is the number the split-out callers pass; only the
 * single-row read they use exists. The statement is released after the read.
 */
class RaceDaoCallable(
    private val raceDao: RaceDao2,
    private val statement: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<Race?> {
    override fun call(): Race? {
        val cursor = query(raceDao.__db, statement, false, null)
        try {
            return if (cursor.moveToFirst()) raceDao.readRace(cursor) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
