package stats

import nu.veldezo.event_core.data.model.Participant

/**
 * A participant's statistics as the race state and the passing info carry them: the participant
 * they are of (the GPS panel's timer reads its status from it).
 */
class ParticipantStats(val participant: Participant)
