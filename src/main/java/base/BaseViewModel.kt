package base

import androidx.lifecycle.ViewModel

/**
 * Common parent of the app's view models. The screens get them through viewModels() with the
 * factory in SwitchingProvider, so it adds nothing to ViewModel itself (the view models that show
 * a loader extend app.viewmodel.BaseViewModel instead).
 */
abstract class BaseViewModel : ViewModel()
