package app.emptyview

import androidx.lifecycle.ViewModel

/**
 * A view model with no dependencies and no state: SwitchingProvider (case 40) builds it with no
 * arguments, and no screen reads anything from it.
 */
class EmptyViewState : ViewModel()
