package shared

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.eventstate.EventState

/** The activity's shared event state, created on first use. */
fun Fragment.sharedViewModelLazy(): Lazy<EventState> = activityViewModels()
