/*
 * Applies one settings choice to a RouteMapFragment and then runs callback, with the branch fixed
 * at construction by mode. A view mode goes to setViewMode. A map type is stored on the fragment
 * and mirrored onto the map. A feature is toggled in fragment.markers before its effect is
 * applied. Each feature branch reads markers again after the toggle, so the effect matches the new
 * membership, and a value of the wrong type for the mode throws ClassCastException.
 */
package app.routemap

import nu.veldezo.event_core.feature.route.RouteMapFragment
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode

// Map settings handlers: mode 0 takes a view mode, mode 1 a map type, other modes toggle a map feature.
internal class MapSettingsConsumer(
    private val fragment: RouteMapFragment,
    private val callback: () -> Unit,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val viewMode = value as MapViewMode
                fragment.setViewMode(viewMode)
                callback()
            }
            1 -> {
                val mapType = value as MapType
                // The type is stored before the null check, so the choice is kept even while map
                // is null.
                fragment.mapType = mapType
                val map = fragment.map
                if (map != null) {
                    when (mapType) {
                        MapType.STANDARD -> map.mapType = 1
                        MapType.SATELLITE -> map.mapType = 2
                        MapType.HYBRID -> map.mapType = 4
                    }
                }
                callback()
            }
            else -> {
                val feature = value as MapFeatures
                // This is a toggle: if TRAFFIC is absent it is added, and the traffic branch below
                // then enables traffic on the map.
                if (fragment.markers.contains(feature)) {
                    fragment.markers.remove(feature)
                } else {
                    fragment.markers.add(feature)
                }
                when (feature) {
                    MapFeatures.TRAFFIC -> {
                        fragment.map?.setTrafficEnabled(fragment.markers.contains(MapFeatures.TRAFFIC))
                    }
                    MapFeatures.WIND -> {
                        val overlay = fragment.windOverlay
                        val isEnabled = fragment.markers.contains(MapFeatures.WIND)
                        overlay.isRunning = isEnabled
                        val handler = overlay.handler
                        // Arrows appear at once, and the delayed task keeps spawning them; the
                        // task is kept in updateTask so that switching off can cancel it.
                        if (isEnabled) {
                            overlay.spawnArrows()
                            // Next spawn after a random delay of 5 to 30 seconds
                            val delay = overlay.random.nextInt(25000) + 5000L
                            val task = Runnable { overlay.spawnAndReschedule() }
                            overlay.updateTask = task
                            handler.postDelayed(task, delay)
                        } else {
                            // Switching off clears the arrows and removes the pending task, so no
                            // spawn runs after the feature is turned off.
                            overlay.clearArrows()
                            overlay.updateTask?.let { handler.removeCallbacks(it) }
                            overlay.updateTask = null
                        }
                    }
                    MapFeatures.MUTED -> {
                        if (fragment.markers.contains(MapFeatures.MUTED)) {
                            fragment.settingsLauncher.apply(MapFeatures.MUTED)
                        } else {
                            fragment.settingsLauncher.apply(null)
                        }
                    }
                }
                callback()
            }
        }
    }
}
