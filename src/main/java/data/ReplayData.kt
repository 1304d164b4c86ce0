package data

import java.time.Duration
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.ReplayPassing

/**
 * What the race replay draws: the race (its route), one marker per participant with that
 * participant's passings, and the offset added to the playback time.
 */
data class ReplayData(
    val race: Race?,
    val markers: List<ReplayMarker>,
    val offset: Duration,
)

/** One participant's marker of the replay and the passings it moves by. */
data class ReplayMarker(
    val participantId: Long,
    val passings: List<ReplayPassing>,
)
