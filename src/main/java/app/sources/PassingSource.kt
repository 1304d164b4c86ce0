package app.sources

import app.sync.GpsSessionSource
import app.sync.LivePassingRepository
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository

/**
 * A source of passings that SwitchingProvider hands to TrackingDataViewModel three times, with
 * kind 1, 2 and 0 (the order of that view model's arguments), each built from the live passings,
 * the GPS session, the participants and the profile. No code in the tree reads a member of it
 * yet, so it holds what it is given and exposes nothing more.
 */
class PassingSource(
    val livePassingRepository: LivePassingRepository,
    val gpsSessionSource: GpsSessionSource,
    val participantsRepository: ParticipantsRepository,
    val profileRepository: ProfileRepository,
    val kind: Int,
)
