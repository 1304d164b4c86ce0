package app.finishdetail

import androidx.lifecycle.SavedStateHandle
import app.sync.RaceRepository
import base.BaseViewModel

/**
 * View model of the finish detail screen, built by SwitchingProvider with the screen's saved
 * state (its navigation arguments) and the race repository. No screen in the tree reads a member
 * of it yet, so it holds what it is given and exposes nothing more.
 */
class FinishDetailViewModel(
    val handle: SavedStateHandle,
    val raceRepository: RaceRepository,
) : BaseViewModel()
