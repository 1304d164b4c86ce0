package source

import map.TrackingSource

/** Positions of a participant the user follows, or whose profile is not public. */
data class PrivateTrackingSource(
    val participantId: Long,
) : TrackingSource
