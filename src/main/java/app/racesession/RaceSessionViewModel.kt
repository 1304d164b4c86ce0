package app.racesession

import androidx.lifecycle.SavedStateHandle
import app.sync.ParticipantsRepository
import app.sync.ProfileRepository
import app.sync.RaceRepository
import base.BaseViewModel

/**
 * View model of a race session, built by SwitchingProvider with the screen's saved state and the
 * profile, participants and race repositories. No screen in the tree reads a member of it yet, so
 * it holds what it is given and exposes nothing more.
 */
class RaceSessionViewModel(
    val handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
) : BaseViewModel()
