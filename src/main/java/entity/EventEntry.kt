package entity

import nu.veldezo.event_core.data.model.Event

/**
 * One cached event, by id.
 */
data class EventEntry(
    val id: Long,
    val event: Event,
)
