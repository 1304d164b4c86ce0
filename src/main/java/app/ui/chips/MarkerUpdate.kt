package app.ui.chips

import nu.veldezo.event_core.data.model.Poi

/**
 * What the route map draws as markers: whether the POI markers are shown, the race's POIs, and
 * the selected POI (null when none is selected).
 */
data class MarkerUpdate(
    val visible: Boolean,
    val pois: List<Poi>,
    val selectedPoi: Poi?,
) {
    /** The visibility under the names the map observers read it by. */
    val poisVisible: Boolean get() = visible
    val showAll: Boolean get() = visible
}
