package app.replay.state

import java.time.Duration
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * The replay once stopped: the race, each participant's last passing at the stop (null for one
 * without a passing yet) and the playback time it stopped at.
 */
data class StoppedState(
    val race: Race?,
    val passings: List<ReplayPassing?>,
    val elapsed: Duration,
)
