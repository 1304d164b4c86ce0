/*
 * Holds the list of followed participants that the compare screen shows.
 */
package app.compare

import nu.veldezo.event_core.data.model.Participant

data class CompareToMyFavouritesUiState(
    val followedParticipants: List<Participant>,
)
