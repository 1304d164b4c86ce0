package app.viewstate

import app.callback.Consumer
import runtime.ObservedState
import scopes.WorkScope

// Animates towards [target] unless it is already the current target, then reports the new value.
class UpdateCoroutine(
    val target: Any?,
    val animatedValue: AnimatedValueHolder,
    val specState: ObservedState,
    val listenerState: ObservedState
) : suspend (WorkScope) -> Unit {
    override suspend fun invoke(scope: WorkScope) {
        // Skipping an unchanged target avoids restarting the animation and notifying the listener
        // again.
        if (target == animatedValue.targetState.value) {
            return
        }
        animatedValue.animateTo(target, specState.value as ValueAnimationSpec)
        (listenerState.value as Consumer?)?.invoke(animatedValue.currentValue())
    }
}
