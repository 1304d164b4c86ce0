package state

import androidx.fragment.app.Fragment

/**
 * A screen's own state, kept for the fragment's lifetime (across its views), read on first use:
 * `private val callback by createFragmentState()`. The edit-name screen keeps in newProfileFlow
 * whether it edits as part of a new profile (the selected event is loaded and not complete).
 */
class FragmentState {
    val newProfileFlow = Flag()

    /** A flag that is set anew, not toggled: resetOne(value) replaces the value. */
    class Flag {
        var value: Boolean = false
            private set

        fun resetOne(value: Boolean) {
            this.value = value
        }
    }
}

fun Fragment.createFragmentState(): Lazy<FragmentState> = lazy(LazyThreadSafetyMode.NONE) { FragmentState() }
