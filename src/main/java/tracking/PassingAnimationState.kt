package tracking

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * One animated step of a runner's marker along the route (MapController.buildPassingState): from
 * path[index] to path[targetIndex], starting at fraction of the way, taking duration ms; loop is
 * the next timing loop ahead and isWrapping marks a lap that runs past it back to the start.
 */
data class PassingAnimationState(
    val marker: Marker?,
    val polyline: Polyline?,
    val passing: LivePassing,
    val index: Int,
    val targetIndex: Int,
    val fraction: Float,
    val loop: TimingLoop?,
    val from: LatLng,
    val to: LatLng,
    val lastPassingTime: Long,
    val duration: Double,
    val isWrapping: Boolean,
)
