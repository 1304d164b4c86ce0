package nu.veldezo.event_core.data.model

import nu.veldezo.shared.data.model.Pagination

/**
 * One page of rankings, cached as JSON text in a RankingEntry.
 */
data class RankingPagedCollection(
    val collection: List<Ranking>,
    val pagination: Pagination?,
)
