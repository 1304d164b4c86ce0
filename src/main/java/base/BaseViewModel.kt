package base

import androidx.lifecycle.ViewModel

/**
 * The common parent of the app's view models. Its callers only extend it; each view model runs its
 * work in viewModelScope.
 */
open class BaseViewModel : ViewModel()
