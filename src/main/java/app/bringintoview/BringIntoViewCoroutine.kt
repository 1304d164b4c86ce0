package app.bringintoview

import androidx.compose.ui.node.e0_2
import app.collection.Vector1
import app.geometry.Bounds
import app.scroll.RenderScope
import app.viewstate.DispatchLambda
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Serves one bring-into-view request. It returns at once when there is nothing to scroll, and
 * otherwise only once the request is resumed or cancelled.
 */
class BringIntoViewCoroutine(
    val modifier: BringIntoViewModifier,
    val type: e0_2,
    val bounds: DispatchLambda,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = modifier.container
        val dispatcher = LocalRectProvider(modifier, type, bounds)
        // Nothing to do when there are no bounds or they are already fully in view.
        val initialTargetBounds = dispatcher() as Bounds? ?: return
        if (container.isInside(container.rootBounds, initialTargetBounds)) return
        // Otherwise, suspend this coroutine until the request is served or cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val selfRequest = RenderScope(dispatcher, continuation)

            val requests = container.stateStore

            // Bounds are read again inside the suspend block. If they are gone by now, the caller
            // is resumed at once and nothing is queued.
            val targetBounds = dispatcher() as Bounds?
            if (targetBounds == null) {
                continuation.resume(Unit)
                return@suspendCancellableCoroutine
            }
            // Registered before insertion so a cancelled caller's request is taken off the stack.
            continuation.invokeOnCancellation { requests.items.remove(selfRequest) }

            // Pick a position in the stack to add the request so that the requests
            // stay in order of decreasing size: right after the newest request that
            // contains this one, or at the front if none does.

            val outerRects: Vector1 = requests.items
            run insertion@{
                // Walks from the newest request, at the end of the vector, back to the oldest.
                for (layer in (0 until outerRects.size).reversed()) {
                    val insertAfter = outerRects.content[layer] as RenderScope
                    val scopedBounds = insertAfter.request() as Bounds?
                    if (scopedBounds != null) {
                        val overlap = targetBounds.merge(scopedBounds)
                        if (overlap == targetBounds) {
                            // Self rect is contained within this other request.
                            outerRects.add(layer + 1, selfRequest)
                            return@insertion // Stop traversing the stack.
                        }
                        if (overlap != scopedBounds) {
                            // These requests overlap but neither is a superset of the other.
                            val exception = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                            for (shadeLayer in outerRects.size - 1 downTo layer) {
                                val shade = outerRects.content[shadeLayer] as RenderScope
                                shade.continuation.cancel(exception)
                            }
                            // The traversal goes on, the request is still added.
                        }
                    }
                }
                // No request in the stack contains this one.
                outerRects.add(0, selfRequest)
            }
            // While the container is not attached it is stopped, and the request stays queued.
            if (!container.isAttached) {
                container.stop()
            }
        }
    }
}
