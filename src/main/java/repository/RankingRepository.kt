package repository

import api.PassingsApi
import app.database.FeatureDao
import app.database.LastPassingDao
import app.database.ParticipantDao
import app.database.RankingFilterDao

/**
 * Rankings of the current event. The view models that take it (ranking filter, ranking detail,
 * ranking search) are not in the tree yet, so it holds its API and DAOs and exposes nothing more.
 */
class RankingRepository(
    private val passingsApi: PassingsApi,
    private val lastPassingDao: LastPassingDao,
    private val rankingDao: FeatureDao,
    private val rankingFilterDao: RankingFilterDao,
    private val participantDao: ParticipantDao,
)
