package repository

import api.PassingsApi
import app.database.FeatureDao
import app.database.LastPassingDao
import app.database.ParticipantDao
import app.database.RankingFilterDao
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.event.EventHelper
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RankingFilter

/**
 * Rankings of the current event, handed to the ranking filter, ranking detail and ranking search
 * view models.
 */
class RankingRepository(
    private val passingsApi: PassingsApi,
    private val lastPassingDao: LastPassingDao,
    private val rankingDao: FeatureDao,
    private val rankingFilterDao: RankingFilterDao,
    private val participantDao: ParticipantDao,
) {

    /**
     * Stores the filter chosen in the ranking filter sheet for the current event: the options
     * offered and the value chosen per option key.
     */
    suspend fun saveFilter(options: List<FilterOption>, filters: Map<String, String>) {
        rankingFilterDao.insert(RankingFilter(EventHelper.getEventId(), options, filters))
    }

    /** The event's stored ranking filter (null while none is stored). */
    fun observeFilter(eventId: Long): LiveData<RankingFilter?> = rankingFilterDao.observe(eventId)

    /**
     * The stored participants of the race that hold a position, best position first: the ranking
     * list shows them until the API offers rankings of its own.
     */
    fun observeRanking(raceId: Long): LiveData<List<Participant>> =
        participantDao.observeRaceParticipants(raceId).map { participants ->
            participants.orEmpty().filter { it.current_position != null }.sortedBy { it.current_position }
        }
}
