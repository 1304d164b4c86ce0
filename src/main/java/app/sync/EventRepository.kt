package app.sync

import api.TimelineApi
import app.database.EventConverters
import app.database.NotificationDao
import app.database.RaceStateDao
import app.network.CoroutineScopeUtils
import app.ui.chips.EventFilter as ChipsEventFilter
import com.squareup.moshi.Moshi
import eventfilter.EventFilter
import network.safeApiCall
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Event lists and the explore page. Fetched events are stored through eventDao (the
 * NotificationDao binding DependencyFactory hands over) before they are returned, so a single
 * event can still be read when the network fails. Filters go to the API as JSON written by moshi.
 * eventConverters and raceStateDao are handed over by DependencyFactory; no member here reads them
 * yet.
 */
class EventRepository(
    private val timelineApi: TimelineApi,
    private val eventConverters: EventConverters,
    private val eventDao: NotificationDao,
    private val raceStateDao: RaceStateDao,
    private val moshi: Moshi,
) {

    /**
     * The first page of events matching the filter. A failed call throws.
     */
    suspend fun getEvents(filter: EventFilter): PagedCollection<Event> =
        storePage(timelineApi.fetchEvents(filter = toJson(filter)))

    /**
     * The page behind a pagination link, such as pagination.links.next. A failed call throws.
     */
    suspend fun getEventsPage(url: String): PagedCollection<Event> =
        storePage(timelineApi.fetchEventsPage(url))

    /**
     * The first page of events matching the filter (all events when it is null), as a result
     * that holds either the page or the failure.
     */
    suspend fun fetchEvents(filter: ChipsEventFilter?) = CoroutineScopeUtils.runSafely {
        storePage(timelineApi.fetchEvents(filter = filter?.let { toJson(it) }))
    }

    /**
     * The first page of events whose text matches query. A failed call throws.
     */
    suspend fun searchEvents(query: String): PagedCollection<Event> =
        storePage(timelineApi.fetchEvents(search = query))

    /**
     * Fetches one event and stores it. When the call fails the stored event is returned, or null
     * when none is stored.
     */
    suspend fun getEvent(eventId: Long): Event? {
        val fetched = runCatching { timelineApi.fetchEvent(eventId) }.getOrNull()
        if (fetched != null) {
            return eventDao.upsertKeepingFavorites(listOf(fetched)).first()
        }
        return eventDao.getEvent(eventId)
    }

    suspend fun getExploreHeader() = safeApiCall { timelineApi.fetchExploreHeader() }

    suspend fun getFeatured() = safeApiCall { timelineApi.fetchFeatured() }

    /**
     * Saves the event (a favourite) or takes it back, in the stored row: the one store every
     * screen's favourite toggle writes, and each page fetched later shows.
     */
    suspend fun setFavorite(event: Event, favorite: Boolean) = eventDao.upsertEvents(listOf(event.copy(isFavorite = favorite)))

    /** A page's events keep what is saved of them here (the server does not hold it). */
    private suspend fun storePage(page: PagedCollection<Event>): PagedCollection<Event> {
        return page.copy(collection = eventDao.upsertKeepingFavorites(page.collection))
    }

    private fun <T : Any> toJson(filter: T): String = moshi.adapter(filter.javaClass).toJson(filter)
}
