package app.tracking

import nu.veldezo.event_core.data.model.Participant

/** The participant selected on the tracking map (TrackingMapCallback kind 10). */
typealias SelectedParticipant = Participant
