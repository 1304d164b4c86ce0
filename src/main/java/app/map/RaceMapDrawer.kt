package app.map

import android.content.Context
import android.view.View
import androidx.core.view.doOnLayout
import app.event.EventHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import nu.veldezo.event_core.data.model.Race

/**
 * Draws a race on a map card (the compare screen's, UiEventHandler selector 18): the route as a line
 * in the event's colour, and the camera fitted to the checkpoints inside [container] once it has its
 * size. What an earlier call drew is cleared first.
 */
object RaceMapDrawer {
    fun draw(context: Context, map: GoogleMap, routes: List<LatLng>, checkpoints: List<LatLng>, container: View) {
        map.clear()
        val density = context.resources.displayMetrics.density
        if (routes.isNotEmpty()) {
            map.addPolyline(PolylineOptions().addAll(routes).color(EventHelper.getPrimaryColor()).width(4 * density))
        }
        if (checkpoints.isNotEmpty()) {
            val bounds = LatLngBounds.builder().apply { checkpoints.forEach { include(it) } }.build()
            container.doOnLayout {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, it.width, it.height, (16 * density).toInt()))
            }
        }
    }
}

/** A race's routes as the map card draws them: its course from start to finish. */
val Race.routes: List<LatLng> get() = route()
