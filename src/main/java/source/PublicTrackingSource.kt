package source

import map.TrackingSource

/** Positions of a participant with a public profile whom the user does not follow. */
data class PublicTrackingSource(
    val participantId: Long,
) : TrackingSource
