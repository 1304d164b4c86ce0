package model

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Split

/**
 * One line of the race replay's line graph: a participant, its position in the graph (1 for the
 * participant the replay is about) and its splits in course order.
 */
data class ParticipantSplits(
    val participant: Participant,
    val position: Int,
    val splits: List<Split>,
)

/**
 * The point of one line at the selected split: null when the participant has no split there.
 */
data class ParticipantSplit(
    val participant: Participant,
    val position: Int,
    val split: Split?,
)
