package app.tracking

import android.os.Handler
import android.os.Looper
import app.route.RouteHighlight
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The route playback of a race: the highlights along the route are marked, and the camera flies
 * from the route's centre along its path, one point every second, until it ends or is cleared.
 */
class RouteAnimator(val map: GoogleMap) {
    private val handler = Handler(Looper.getMainLooper())
    private val markers = ArrayList<Marker>()

    fun showRoute(highlights: List<RouteHighlight>, center: LatLng, path: List<LatLng>) {
        clearRoute()
        highlights.forEach { highlight ->
            map.addMarker(MarkerOptions().position(highlight.position).title(highlight.name))?.let { markers.add(it) }
        }
        map.moveCamera(CameraUpdateFactory.newLatLng(center))
        path.forEachIndexed { index, point ->
            handler.postDelayed({ map.animateCamera(CameraUpdateFactory.newLatLng(point)) }, 1000L * (index + 1))
        }
    }

    fun clearRoute() {
        handler.removeCallbacksAndMessages(null)
        markers.forEach { it.remove() }
        markers.clear()
    }

    /** The names the route map calls the same with. */
    fun start(highlights: List<*>, center: LatLng, path: List<LatLng>) = showRoute(highlights.filterIsInstance<RouteHighlight>(), center, path)
    fun stop() = clearRoute()
}
