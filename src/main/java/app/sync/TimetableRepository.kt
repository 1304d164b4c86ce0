/*
 * Fetches the current event's timetable entries for a timestamp, caches them together with that
 * timestamp in the local store, then returns the fetched list.
 */
package app.sync

import app.database.SponsorDao
import app.event.EventHelper
import api.TimetableApi
import app.ui.chips.TimetableUpdate

class TimetableRepository(
    private val timetableApi: TimetableApi,
    private val timetableCacheDao: SponsorDao,
) {

    suspend fun syncTimetable(timestamp: Long): List<TimetableEntryResponse> {
        val response = timetableApi.fetchTimetable(
            timestamp = timestamp,
            eventId = EventHelper.getEventId(),
        )
        // Runs only after the fetch returns, so a failed call throws before anything is cached.
        timetableCacheDao.upsertTimetableCacheUpdate(
            update = TimetableUpdate(
                timestamp = timestamp,
                entries = response,
            ),
        )
        return response
    }
}
