/*
 * Pairs a participant with a nullable list of split times and an int color.
 */
package app.compare

import nu.veldezo.event_core.data.model.Participant

data class ParticipantWithSplits(
    val participant: Participant,
    val splits: List<SplitTime>?,
    val color: Int
)
