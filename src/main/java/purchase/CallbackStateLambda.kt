package purchase

import androidx.compose.runtime.MutableState

/**
 * The options sheet's checkout callback: closes the sheet ([state] to false), then calls
 * [callback]. kind is the case of the shared wrapper the call site picked (0).
 */
class CallbackStateLambda(
    val kind: Int,
    val callback: () -> Unit,
    val state: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        callback()
    }
}
