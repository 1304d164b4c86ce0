package update

import nu.veldezo.event_core.data.model.Race

/**
 * A race row given to the race update adapter, by race id.
 */
data class RaceEntry(
    val id: Long,
    val race: Race,
)
