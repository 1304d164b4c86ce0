package base

import androidx.lifecycle.ViewModel

/**
 * Common parent of the app's view models. The screens get them through viewModels() with the
 * factory in SwitchingProvider, so it adds nothing to ViewModel itself.
 */
abstract class BaseViewModel : ViewModel()
