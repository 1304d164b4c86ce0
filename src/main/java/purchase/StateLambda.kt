package purchase

import androidx.compose.runtime.MutableState

/**
 * A remembered callback that sets a Boolean [state]: kind 0 sets it true (the purchase screen's
 * continue opens the options sheet); any other kind sets it false (1: the options sheet is
 * dismissed, 6: the event header's switch-event menu is dismissed).
 */
class StateLambda(
    val state: MutableState<Any?>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        state.value = kind == 0
    }
}
