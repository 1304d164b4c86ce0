package app.tracking

import android.content.Context
import android.view.ViewGroup
import app.event.EventHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import nu.veldezo.event_core.data.model.Race

/** Draws a race on the tracking map: its course as a line in the event's colour and a marker per timing loop. */
object RaceRouteDrawer {
    fun draw(context: Context, map: GoogleMap, race: Race, container: ViewGroup) {
        if (race.path.isNotEmpty()) {
            map.addPolyline(PolylineOptions().addAll(race.path).color(EventHelper.getPrimaryColor()).width(8f).zIndex(100f))
        }
        race.timingLoops.forEach { loop ->
            map.addMarker(MarkerOptions().position(LatLng(loop.lat, loop.lng)).title(loop.name).zIndex(500f))?.tag = loop
        }
    }
}
