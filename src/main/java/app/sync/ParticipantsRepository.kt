package app.sync

import androidx.lifecycle.LiveData
import api.ParticipantApi
import app.database.CacheDao
import app.database.ParticipantDao
import app.database.PassingEntryDao
import app.database.RaceDao
import app.event.EventHelper
import kotlinx.coroutines.delay
import network.safeApiCall
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Participants of the current event. Reads come from Room (participantDao); the calls that reach
 * the API store what they receive there first, so every observer sees the new rows.
 * passingEntryDao, raceDao and cacheDao are handed over by DependencyFactory; no member here
 * reads them yet.
 */
class ParticipantsRepository(
    private val participantApi: ParticipantApi,
    val participantDao: ParticipantDao,
    private val passingEntryDao: PassingEntryDao,
    private val raceDao: RaceDao,
    private val cacheDao: CacheDao,
) {

    /**
     * Time of the last successful followings refresh, in milliseconds; 0 before the first one.
     */
    private var lastRefresh = 0L

    /**
     * Unlike the other calls, this one takes a LinkedHashMap, so the filter keeps insertion order.
     */
    suspend fun lookupParticipant(bibNumber: Long, filter: LinkedHashMap<String, String?>): Participant {
        // The event id is read on every call, so results follow the current event.
        val response = participantApi.lookup(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        // Each variant stores the response before returning it; a failed call throws first and
        // stores nothing.
        storeParticipant(response = response)
        return response
    }

    /**
     * Null filter values are passed through to the API unchanged.
     */
    suspend fun searchParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.search(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun rankParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.rank(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun syncParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.sync(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun updateParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.update(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    // Returns the API result as is, without storing it.
    suspend fun fetchParticipant(bibNumber: Long) = participantApi.fetch(
        bibNumber = bibNumber,
        eventId = EventHelper.getEventId(),
    )

    private suspend fun storeParticipant(response: Participant) {
        participantDao.upsertParticipant(response)
    }

    fun getParticipant(participantId: Long): LiveData<Participant?> =
        participantDao.observeParticipant(participantId)

    fun observeParticipant(participantId: Long): LiveData<Participant?> =
        participantDao.observeParticipant(participantId)

    fun getRaceParticipants(raceId: Long): LiveData<List<Participant>?> =
        participantDao.observeRaceParticipants(raceId)

    /**
     * The followed participants of one race.
     */
    fun getFollowings(raceId: Long): LiveData<List<Participant>?> =
        participantDao.observeFollowings(raceId)

    /**
     * The participants shown on the tracking map: those of the race that are followed or linked
     * to the user.
     */
    fun getTrackedParticipants(raceId: Long): LiveData<List<Participant>> =
        participantDao.observeTrackedParticipants(raceId)

    /**
     * The compared participant first, then each following that is not that participant. A null
     * participant gives the followings alone.
     */
    fun getFollowedParticipants(participant: Participant?, followings: List<Participant>): List<Participant> =
        listOfNotNull(participant) + followings.filter { it.id != participant?.id }

    /**
     * True when the profile's own participant runs in this race. A null profile, profile
     * participant or race gives false.
     */
    fun isRegistered(profile: Profile?, race: Race?): Boolean {
        val participant = profile?.participant ?: return false
        return race != null && participant.race_id == race.id
    }

    /**
     * The stored participants of a race; nothing is fetched.
     */
    suspend fun getParticipants(raceId: Long): List<Participant> =
        participantDao.getRaceParticipants(raceId)

    /**
     * The first page of participants matching the query and race (null means any). The page's
     * participants are stored before the result is returned.
     */
    suspend fun getParticipants(query: String?, raceId: Long?) = safeApiCall {
        participantApi.fetchParticipants(
            eventId = EventHelper.getEventId(),
            search = query,
            raceId = raceId,
        ).also { page -> participantDao.upsertParticipants(page.items) }
    }

    suspend fun searchParticipants(query: String) = getParticipants(query, null)

    /**
     * The page of participants behind a pagination link (links.next of an earlier page). Its
     * participants are stored before the result is returned.
     */
    suspend fun getParticipantsPage(url: String) = safeApiCall {
        participantApi.fetchParticipantsPage(url).also { page -> participantDao.upsertParticipants(page.items) }
    }

    /**
     * Fetches every participant of the race that matches the filters (none: all), stores them and
     * returns them. A failed call throws.
     */
    suspend fun loadParticipants(raceId: Long, filters: Map<String, String> = emptyMap()): List<Participant> {
        val participants = participantApi.fetchRaceParticipants(
            eventId = EventHelper.getEventId(),
            raceId = raceId,
            filters = filters,
        )
        participantDao.upsertParticipants(participants)
        return participants
    }

    /**
     * Fetches one participant by id and stores it.
     */
    suspend fun refreshParticipant(participantId: Long) = safeApiCall {
        participantApi.fetchParticipant(
            eventId = EventHelper.getEventId(),
            participantId = participantId,
        ).also { storeParticipant(response = it) }
    }

    /**
     * Same request as refreshParticipant: the participant is fetched by id and stored.
     */
    suspend fun syncParticipant(participantId: Long) = refreshParticipant(participantId)

    /**
     * Starts timeline tracking of a participant at time. force overrides a start already
     * recorded; without it the server answers 409 Conflict. The returned participant is stored.
     */
    suspend fun load(participantId: Long, time: ZonedDateTime, allowTooEarly: Boolean, force: Boolean) = safeApiCall {
        participantApi.start(
            eventId = EventHelper.getEventId(),
            participantId = participantId,
            time = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            allowTooEarly = allowTooEarly,
            force = force,
        ).also { storeParticipant(response = it) }
    }

    /**
     * Fetches the participants the user follows in the selected event and stores them (the
     * following screen).
     */
    suspend fun fetchFollowings() = safeApiCall {
        participantApi.fetchFollowings(EventHelper.getEventId()).also { participantDao.upsertParticipants(it) }
    }

    /** Stops following the participant; the answer (no longer followed) is stored. */
    suspend fun unfollow(participantId: Long) = safeApiCall {
        participantApi.unfollow(EventHelper.getEventId(), participantId).also { storeParticipant(response = it) }
    }

    /** Follows the participant (with its pin code when it is private); the answer is stored. */
    suspend fun follow(participantId: Long, pinCode: String?) = safeApiCall {
        participantApi.follow(EventHelper.getEventId(), participantId, pinCode).also { storeParticipant(response = it) }
    }

    /**
     * Waits refreshDelay milliseconds, then fetches the followed participants and stores them.
     * Unless forced, nothing is fetched within a minute of the last successful refresh. Failures
     * are kept inside, so this never throws for a network error.
     */
    suspend fun refresh(forceRefresh: Boolean = false, refreshDelay: Long = 0L) {
        delay(refreshDelay)
        val now = System.currentTimeMillis()
        if (!forceRefresh && now - lastRefresh < 60_000L) return
        safeApiCall {
            val followings = participantApi.fetchFollowings(EventHelper.getEventId())
            participantDao.upsertParticipants(followings)
            lastRefresh = now
        }
    }
}
