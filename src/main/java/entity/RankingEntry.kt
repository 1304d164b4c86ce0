package entity

import nu.veldezo.event_core.data.model.RankingPagedCollection

/**
 * One cached page of a ranking of an event; rankings is stored as JSON text.
 */
data class RankingEntry(
    val eventId: Long,
    val rankingId: Long,
    val rankings: RankingPagedCollection,
)
