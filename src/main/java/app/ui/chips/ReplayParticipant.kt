package app.ui.chips

import nu.veldezo.event_core.data.model.ReplayPassing

/** One participant of the replay by their replay passings (in any order; readers sort by time). */
data class ReplayParticipant(
    val passings: List<ReplayPassing>,
)
