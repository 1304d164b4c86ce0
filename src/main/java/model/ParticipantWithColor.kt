package model

import nu.veldezo.event_core.data.model.Participant

/** A participant together with the colour (ARGB Int) of the ring drawn around its avatar. */
data class ParticipantWithColor(
    val participant: Participant,
    val color: Int,
)
