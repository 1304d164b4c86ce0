package entity

import nu.veldezo.event_core.data.model.Passing

/**
 * The passings cached for one participant.
 */
data class PassingEntry(
    val participantId: Long,
    val passings: List<Passing>,
)
