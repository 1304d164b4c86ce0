package v6

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** The camera of [map], as the route follower moves it. */
class MapCamera(private val map: GoogleMap) {
    /**
     * Animates the camera to [target] at [zoom] (the current zoom when null; the map keeps it in its
     * range), tilted by [tilt] degrees and facing [bearing] (the current bearing when null);
     * [callback] hears the move end or break off.
     */
    fun animateTo(target: LatLng, zoom: Float?, tilt: Float, bearing: Float?, callback: GoogleMap.CancelableCallback?) {
        val current = map.cameraPosition
        val position = CameraPosition(target, zoom ?: current.zoom, tilt, bearing ?: current.bearing)
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), callback)
    }
}
