package tracking

import android.animation.ValueAnimator

/**
 * Frame listener of a runner's marker animation: while the runner is the selected one the camera
 * follows the marker (MapController.followPosition). mode 0 is a step along the route, mode 1 the
 * fixed one-second move at the end of the route or over a lap's wrap.
 */
class MarkerAnimationUpdateListener(
    private val controller: MapController,
    private val runnerId: Long,
    private val state: PassingAnimationState,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (controller.selectedId != runnerId) return
        val position = state.marker?.position ?: return
        controller.followPosition(position, state.from, state.to)
    }
}
