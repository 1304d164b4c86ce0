package nu.veldezo.event_core.feature.following

import nu.veldezo.event_core.data.model.Participant

/**
 * The participant's id as an event participant (a participant of events/{eventId}/participants),
 * the id the activity's view model is told about when the participant is no longer followed.
 */
val Participant.eventParticipantId: Long
    get() = id
