/*
 * Suspends while ParentScroller.bringIntoView handles the modifier and its bounds task, finishing
 * when that call returns.
 */
package app.bringintoview

import app.relocation.ParentScroller
import kotlinx.coroutines.CoroutineScope

class ScrollRequestCoroutine(
    val modifier: BringIntoViewModifier,
    val bounds: DispatchTask,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ParentScroller.bringIntoView(modifier, bounds)
    }
}
