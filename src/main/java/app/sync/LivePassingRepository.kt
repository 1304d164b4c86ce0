package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.PassingApi
import api.ReplayApi
import app.database.CacheDao
import app.database.ParticipantDao
import app.database.ReplayPassingDao
import app.event.EventHelper
import entity.ReplayPassingEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.safeApiCall
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * Live passings (kept in cacheDao) and replay passings (kept in replayPassingDao). Observers read
 * Room; fetches store into it. The participant carried by each live passing is stored too.
 */
class LivePassingRepository(
    private val cacheDao: CacheDao,
    private val participantDao: ParticipantDao,
    private val replayPassingDao: ReplayPassingDao,
    private val passingApi: PassingApi,
    private val replayApi: ReplayApi,
) {

    /**
     * The stored passings of one participant.
     */
    fun getPassings(participantId: Long): LiveData<List<LivePassing>> =
        cacheDao.observeParticipantPassings(participantId)

    /**
     * The stored passings of a race. While observed, the race's passings are fetched once and
     * stored; a failed fetch leaves the stored rows as they are.
     */
    fun getLivePassings(raceId: Long): LiveData<List<LivePassing>> = liveData {
        emitSource(cacheDao.observeRacePassings(raceId))
        safeApiCall {
            storePassings(passingApi.fetchRacePassings(EventHelper.getEventId(), raceId))
        }
    }

    /**
     * True while at least one passing of the race is stored.
     */
    fun hasLivePassings(raceId: Long): LiveData<Boolean> = cacheDao.observeHasRacePassings(raceId)

    /**
     * Fetches and stores the passings of one participant.
     */
    suspend fun fetchPassings(participantId: Long) = safeApiCall {
        passingApi.fetchParticipantPassings(EventHelper.getEventId(), participantId)
            .also { storePassings(it) }
    }

    /**
     * Pairs each participant with its latest passing, or null when it has none. A null participant
     * list gives an empty list.
     */
    fun withPassings(
        participants: List<Participant>?,
        passings: List<LivePassing>?,
    ): List<Pair<Participant, LivePassing?>> =
        participants.orEmpty().map { participant ->
            participant to passings?.lastOrNull { it.participant.id == participant.id }
        }

    /**
     * The stored replay passings of the given participants, all in one list. The rows are keyed
     * by participant only, so raceId selects nothing here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getReplayPassings(raceId: Long, participantIds: Set<Long>): Flow<List<ReplayPassing>> =
        replayPassingDao.observeReplayPassings(participantIds.toList())
            .map { entries -> entries.flatMap { it.passings } }

    /**
     * Fetches the replay passings of one participant from the GPS host and stores them as that
     * participant's row, replacing the previous one.
     */
    suspend fun syncPassings(participantId: Long) = safeApiCall {
        replayApi.fetchReplayPassings(EventHelper.getEventId(), participantId)
            .also { replayPassingDao.upsertReplayPassings(ReplayPassingEntry(participantId, it)) }
    }

    private suspend fun storePassings(passings: List<LivePassing>) {
        cacheDao.upsertLivePassings(passings)
        participantDao.upsertParticipants(passings.map { it.participant })
    }
}
