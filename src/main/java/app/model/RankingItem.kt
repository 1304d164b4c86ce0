package app.model

import nu.veldezo.event_core.data.model.Ranking

/**
 * A ranking row of the profile's rankings list; isFavorite marks the user's favorite ranking.
 */
data class RankingItem(
    val ranking: Ranking,
    val isFavorite: Boolean,
)
