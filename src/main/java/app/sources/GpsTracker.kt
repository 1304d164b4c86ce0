package app.sources

import app.sync.GpsSessionSource
import app.sync.ParticipantsRepository

/**
 * A GPS-session helper that SwitchingProvider hands to TrackingDataViewModel twice, with kind 1
 * and 0 (the order of that view model's arguments), each built from the GPS session source and
 * the participants. No code in the tree reads a member of it yet, so it holds what it is given.
 */
class GpsTracker(
    val gpsSessionSource: GpsSessionSource,
    val participantsRepository: ParticipantsRepository,
    val kind: Int,
)
