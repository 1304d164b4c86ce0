/*
 * Holds the finished tracking state for one participant. Equality, hash code and string form all
 * depend only on that participant, so two instances for the same participant compare equal.
 */
package app.tracking

import nu.veldezo.event_core.data.model.Participant

class FinishedState2(
    val participant: Participant
) : TrackingState(true, false, false, false, false, false, false, true) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinishedState2) return false

        if (participant != other.participant) return false

        return true
    }

    override fun hashCode(): Int {
        return participant.hashCode()
    }

    override fun toString(): String {
        return "Finished(participant=$participant)"
    }
}
