package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.eventstate.EventState

/** The coroutine scope of the fragment's view: its jobs are cancelled when the view is destroyed. */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/** The activity's shared view model (the selected event's state), shared by its screens. */
fun Fragment.sharedViewModels(): Lazy<EventState> = activityViewModels()
