package compare

import androidx.lifecycle.ViewModel

/**
 * The activity-scoped view model the compare screens share. It is not a Hilt view model (the
 * view-model component has no key for it), so the default factory builds it.
 */
class CompareSharedViewModel : ViewModel() {
    /** The compared participants' colours, which the race replay's markers and list show. */
    val compareState = CompareState()

    /** The name the compare page reads the colours by. */
    val colors: CompareState get() = compareState
}

/** The own participant's colour and, by participant id, the others' (black when none is set). */
class CompareState(
    val ownColor: Int = 0xFF36B37E.toInt(),
    val participantColors: LinkedHashMap<Long, Int> = LinkedHashMap(),
)
