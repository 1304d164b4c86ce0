package app.route

import android.content.Context
import com.google.maps.android.PolyUtil
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race

/** Builds what the route playback shows along a race's course. */
object EventSaver {
    /**
     * The race's timing loops and the POIs near its path (within 50 m), in the order the path
     * passes them.
     */
    fun buildHighlights(context: Context, race: Race, pois: List<Poi>): List<RouteHighlight> {
        val loops = race.timingLoops.map { RouteHighlight(it.name, com.google.android.gms.maps.model.LatLng(it.lat, it.lng)) }
        val near = pois.filter { race.path.isEmpty() || PolyUtil.isLocationOnPath(it.latLng, race.path, false, 50.0) }
            .map { RouteHighlight(it.name, it.latLng) }
        return (loops + near).sortedBy { pathIndex(race, it) }
    }

    private fun pathIndex(race: Race, highlight: RouteHighlight): Int =
        race.path.indices.minByOrNull { com.google.maps.android.SphericalUtil.computeDistanceBetween(race.path[it], highlight.position) } ?: 0
}
