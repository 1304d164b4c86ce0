package markers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The marker click listener of the race route preview (RouteMapViewHolder, kind 9): its start
 * markers take a tap without opening an info window or moving the camera.
 */
class MarkerClickListener(val kind: Int) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean = true
}
