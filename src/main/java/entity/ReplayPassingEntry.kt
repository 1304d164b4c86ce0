package entity

import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * The replay passings cached for one participant; passings is stored as JSON text.
 */
data class ReplayPassingEntry(
    val participantId: Long,
    val passings: List<ReplayPassing>,
)
