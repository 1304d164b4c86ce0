package app.comparefilter

import androidx.lifecycle.ViewModel
import app.bridge.SenderHolder
import app.sync.ParticipantsRepository
import app.sync.ReplayRepository

/**
 * The compare filter's view model as SwitchingProvider builds it (case 51). No screen in the tree
 * uses it, so it holds only what it is given.
 */
class CompareFilterViewModel(
    val replayRepository: ReplayRepository,
    val participantsRepository: ParticipantsRepository,
    val analytics: SenderHolder
) : ViewModel()
