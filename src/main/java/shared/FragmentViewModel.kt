package shared

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.eventstate.EventState

/**
 * The activity's event state, as the sheets that report back to it get it:
 * `private val fragmentViewModel by fragmentViewModel()` (the same instance as
 * `activityViewModels<EventState>()`).
 */
fun Fragment.fragmentViewModel(): Lazy<EventState> = activityViewModels()
