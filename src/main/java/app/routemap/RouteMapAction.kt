package app.routemap

import com.google.android.gms.maps.GoogleMap
import nu.veldezo.event_core.feature.route.RouteMapFragment
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode

/**
 * The route map's settings buttons (ContentLambda kind 2), like the tracking map's MapSettingsHandler:
 * index 0 sets the view mode, 1 the map type, 2 toggles a layer (traffic on the map); then onChanged.
 */
class RouteMapAction(
    private val fragment: RouteMapFragment,
    private val onChanged: () -> Unit,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> fragment.setViewMode(value as MapViewMode)
            1 -> {
                val type = value as MapType
                fragment.mapType = type
                fragment.map?.mapType = when (type) {
                    MapType.STANDARD -> GoogleMap.MAP_TYPE_NORMAL
                    MapType.SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
                    MapType.HYBRID -> GoogleMap.MAP_TYPE_HYBRID
                }
            }
            else -> {
                val feature = value as MapFeatures
                if (!fragment.markers.remove(feature)) fragment.markers.add(feature)
                fragment.map?.isTrafficEnabled = MapFeatures.TRAFFIC in fragment.markers
            }
        }
        onChanged()
    }
}
