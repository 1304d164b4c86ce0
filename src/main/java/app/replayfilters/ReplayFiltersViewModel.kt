package app.replayfilters

import androidx.lifecycle.ViewModel
import app.sync.ReplayRepository

/**
 * The replay filters' view model as SwitchingProvider builds it (case 50). No screen in the tree
 * uses it, so it holds only what it is given.
 */
class ReplayFiltersViewModel(
    val replayRepository: ReplayRepository
) : ViewModel()
