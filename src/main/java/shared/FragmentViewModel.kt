package shared

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.eventstate.EventState

/**
 * The view model a sheet shares with the screen around it: the hosting activity's EventState,
 * `private val fragmentViewModel by fragmentViewModel()`.
 */
fun Fragment.fragmentViewModel(): Lazy<EventState> = activityViewModels()
