package app.navigation

import androidx.lifecycle.ViewModel
import app.bridge.SenderHolder
import app.sync.RaceRepository

/**
 * Built by SwitchingProvider (case 36) with the race repository and an analytics holder; no
 * screen in the tree reads from it, so it only keeps what it is given.
 */
class NavigationViewModel(
    private val raceRepository: RaceRepository,
    private val analytics: SenderHolder
) : ViewModel()
