package tracking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.math.min
import com.google.maps.android.SphericalUtil

/**
 * End of one step of a runner's marker animation: the marker goes on with the next path segment
 * at the same speed, until the last loop's path index (where MapController.animateMarker makes
 * its final move without this listener). A cancelled step, or a runner without speed, does not
 * go on.
 */
class MarkerAnimationListener(
    private val controller: MapController,
    private val state: PassingAnimationState,
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        val runnerId = state.passing.participant.id
        if (controller.animators[runnerId] === animation) {
            controller.animators.remove(runnerId)
        }
        val path = controller.path
        // A runner without speed stays where it is.
        if (cancelled || controller.map == null || path.isEmpty() || state.passing.speed <= 0.0) return
        val maxPathIndex = controller.loops.lastOrNull()?.pathIndex ?: path.lastIndex
        val index = min(state.targetIndex, path.lastIndex)
        val targetIndex = min(index + 1, maxPathIndex)
        val from = path[index]
        val to = path[targetIndex]
        val speed = state.passing.speed
        controller.animateMarker(
            state.copy(
                index = index,
                targetIndex = targetIndex,
                fraction = 0f,
                from = from,
                to = to,
                duration = 1000.0 * SphericalUtil.computeDistanceBetween(from, to) / speed,
                isWrapping = false,
            )
        )
    }
}
