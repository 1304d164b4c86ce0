package app.replay

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import java.time.Duration
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import map.ReplayMapState
import model.PathPosition
import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.data.model.TimingLoopType
import util.getInterpolatedPath
import util.lerp

/**
 * Moves a participant's marker to its interpolated position on the points for the given time.
 */
class PassingMarkerUpdater(
    val points: List<LatLng>,
    val passings: List<ReplayPassing>,
    val mapState: ReplayMapState,
    val time: Duration,
    val context: Context,
    val markerColor: Int,
    val zIndex: Int,
    val isSelected: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no route points there is nothing to interpolate, and the marker stays where it is.
        if (points.isEmpty()) return

        // Get index of last point
        val maxIndex = points.lastIndex

        // Find the latest passing at or before this time
        val replayPassing = passings
            .sortedBy { it.time }
            .lastOrNull { it.time <= time }
            ?: return

        // A finish passing pins the marker to the last route point.
        val position = if (replayPassing.timingLoopType == TimingLoopType.FINISH) {
            // Moves to the end of the points
            PathPosition(0f, maxIndex)
        } else {
            // Example: 12.5 s after a passing at speed 4 gives 50 along the route from the
            // passing's pathIndex.
            val runDistance =
                max(0L, time.toMillis() - replayPassing.time.toMillis()) / 1000.0 * replayPassing.speed
            getInterpolatedPath(runDistance, replayPassing.pathIndex, points)
        }

        // Both indices are clamped to the last point. At the end, both lerp ends are the same
        // point.
        val rotationInt = min(position.index, maxIndex)
        val nextInt = min(rotationInt + 1, maxIndex)

        // Morph the location between the low and high point
        val latLng = lerp(points[rotationInt], points[nextInt], position.fraction)

        val label = replayPassing.label()

        // Update the marker on the main thread
        withContext(Dispatchers.Main) {
            mapState.updateMarker(
                replayPassing.participantId,
                markerColor,
                isSelected,
                latLng,
                context,
                zIndex,
                label
            )
        }
    }
}
