package app.profile2

import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState

/** The race phase of a participant's state, under the name ProfileStateTransform calls. */
internal fun ParticipantState.getRaceState(): RaceState = raceState

/**
 * The branch of ProfileStateTransform's kind 2 for a race state's ordinal: 1 while the race runs
 * (the participant is re-read every second), 2 for every other state (fetched once).
 */
object RaceStateOrdinals {
    fun invoke(ordinal: Int): Int = if (RaceState.values()[ordinal] == RaceState.DURING) 1 else 2
}
