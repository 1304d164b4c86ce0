package app.model

import nu.veldezo.event_core.data.model.Ranking

/**
 * A ranking row of the profile's rankings list; isFavorite marks the user's favorite ranking,
 * isSelected the one the list scrolls to (app.dispatch2.TaskRunner kind 7).
 */
data class RankingItem(
    val ranking: Ranking,
    val isFavorite: Boolean,
    val isSelected: Boolean = false,
)
