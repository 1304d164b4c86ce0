package entity

import nu.veldezo.event_core.data.model.Sponsor

/**
 * The sponsors cached for one event.
 */
data class SponsorEntry(
    val eventId: Long,
    val sponsors: List<Sponsor>,
)
