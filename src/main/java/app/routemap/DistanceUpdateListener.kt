package app.routemap

import java.time.Duration
import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * Gives the distance in metres a participant has covered from a passing at the current playback
 * time, with that time (the race replay's RaceReplayViewModel.calculateDistance).
 */
typealias DistanceUpdateListener = suspend (ReplayPassing) -> Pair<Double, Duration>
