package map

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import data.MarkerKey
import kotlinx.coroutines.Job

/**
 * The race replay map: where each participant's marker is and how it looks. The view model moves
 * the markers (updateMarker, from the playback jobs kept in jobs); the map side observes this
 * state, draws the markers and keeps the drawn Google Maps markers in markers.
 */
class ReplayMapState : LiveData<Map<MarkerKey, ReplayMarkerState>>(emptyMap()) {

    /** The running marker update job of each participant. */
    val jobs = HashMap<MarkerKey, Job>()

    /** The markers drawn on the map, by participant. */
    val markers = HashMap<MarkerKey, Marker>()

    /** The marker being inspected, or null. */
    var selectedMarker: MarkerKey? = null

    /** Keeps only the markers of these participants; the jobs of the others are cancelled. */
    fun updateParticipants(keys: List<MarkerKey>) {
        jobs.keys.filter { it !in keys }.forEach { jobs.remove(it)?.cancel() }
        value = value.orEmpty().filterKeys { it in keys }
    }

    /**
     * Moves a participant's marker to position (main thread). context is the screen's, which the
     * map side draws the marker with.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateMarker(
        participantId: Long,
        color: Int,
        isSelected: Boolean,
        position: LatLng,
        context: Context,
        zIndex: Int,
        label: String,
    ) {
        value = value.orEmpty() + (MarkerKey(participantId) to ReplayMarkerState(position, color, isSelected, zIndex, label))
    }
}

/** How one replay marker is drawn: where, in which color, above which others, with which label. */
data class ReplayMarkerState(
    val position: LatLng,
    val color: Int,
    val isSelected: Boolean,
    val zIndex: Int,
    val label: String,
)
