package app.racesession

import androidx.lifecycle.ViewModel
import app.options.OptionHolder

/**
 * A view model that holds only the OptionHolder it is built with: SwitchingProvider (case 2)
 * builds it with a new OptionHolder(15, 0) and no repositories or saved state. No screen reads
 * anything from it under this name.
 */
class SessionCache(val options: OptionHolder) : ViewModel()
