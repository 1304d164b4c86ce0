package app.replay

import app.replay.state.StoppedState
import app.ui.chips.ReplayParticipant
import java.time.Duration
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * Processes passings for a specific playback time
 */
suspend fun collectPassings(
    passings: List<ReplayParticipant>,
    elapsed: Duration,
    race: Race?
): Pair<List<ReplayPassing>, Double> {
    // For each participant, picks the latest passing at or before elapsed. Participants with none
    // yet are dropped, and the speed factor is 1.0 without a race.
    return passings.map { state ->
        state.passings.sortedBy { it.time }.findLast {
            it.time <= elapsed
        }
    }.filterNotNull() to (race?.speedFactor ?: 1.0)
}

/**
 * Creates a stopped state with the final passings
 */
suspend fun stoppedState(race: Race?, passings: List<ReplayPassing?>, elapsed: Duration?): StoppedState {
    // elapsed must be non-null here, or this throws.
    return StoppedState(race, passings, elapsed!!)
}
