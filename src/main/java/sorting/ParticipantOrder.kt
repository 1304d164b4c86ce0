package sorting

import app.tracking.ParticipantPassingInfo

/**
 * The order of the tracking map's participant cards: the participant farthest along the course
 * first, then by name. kind is the merged comparator's index and is not read.
 */
class ParticipantOrder(val kind: Int) : Comparator<ParticipantPassingInfo> {
    override fun compare(a: ParticipantPassingInfo, b: ParticipantPassingInfo): Int =
        compareByDescending<ParticipantPassingInfo> { it.timelineDistanceFromStart }
            .thenBy { it.participant.fullName }
            .compare(a, b)
}
