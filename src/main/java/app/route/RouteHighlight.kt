package app.route

import com.google.android.gms.maps.model.LatLng

/** A point of a race's route that the route playback passes: a timing loop or a POI. */
data class RouteHighlight(val name: String, val position: LatLng)
