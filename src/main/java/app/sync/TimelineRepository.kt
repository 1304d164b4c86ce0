package app.sync

import api.SportsApi
import app.database.SportsDao
import app.event.EventHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import network.safeApiCall
import nu.veldezo.event_core.data.model.Timeline

class TimelineRepository(
    private val timelineDao: SportsDao,
    private val sportsApi: SportsApi,
) {

    /**
     * Each collection first refreshes the stored timeline from the network (a failed call keeps
     * the stored one), then follows the stored row.
     */
    fun getTimeline(): Flow<Timeline?> = flow {
        val eventId = EventHelper.getEventId()
        safeApiCall { sportsApi.getTimeline(eventId) }.data?.let { timelineDao.insertTimeline(it) }
        emitAll(timelineDao.observeTimeline(eventId))
    }
}
