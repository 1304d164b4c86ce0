/*
 * Applies one kind of map setting change, fixed by its role, to a tracking map fragment and then
 * calls onChanged. View mode updates the view-model state and the map controller. Map type stores
 * the choice and maps it onto the Google map constant. Map features toggle membership in the
 * fragment's marker set and apply the matching effect from the new membership.
 */
package app.tracking

import com.google.android.gms.maps.GoogleMap
import nu.veldezo.event_core.feature.tracking.MapFeatures
import nu.veldezo.event_core.feature.tracking.MapType
import nu.veldezo.event_core.feature.tracking.MapViewMode
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

internal class MapSettingsHandler(
    private val fragment: TrackingMapFragment,
    private val onChanged: () -> Unit,
    private val role: Role,
) : (Any) -> Unit {

    /**
     * Order matters because the Int constructor picks Role.entries[index]. Reordering remaps the
     * buttons, and an index outside 0..2 throws.
     */
    enum class Role { VIEW_MODE, MAP_TYPE, MAP_FEATURE }

    /** The role by its index (0 view mode, 1 map type, 2 map feature), as the map settings buttons build it. */
    constructor(fragment: TrackingMapFragment, onChanged: () -> Unit, index: Int) : this(fragment, onChanged, Role.entries[index])

    /**
     * Each branch casts value to its role's type, so a mismatched value throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (role) {
            Role.VIEW_MODE -> {
                val mode = value as MapViewMode
                // Without a view mode state only the top-down view is available
                val position = mode.takeIf { fragment.raceViewModel.viewModeState.value != null }
                    ?: MapViewMode.TOP_DOWN
                // Storing the position makes the state non-null, so a later call keeps the
                // requested mode rather than forcing top-down.
                fragment.raceViewModel.viewModeState.value = position
                fragment.raceViewModel.mapController.setViewMode(position)
                onChanged()
            }

            Role.MAP_TYPE -> {
                val type = value as MapType
                fragment.mapType = type
                // With no map yet, only fragment.mapType is updated.
                fragment.map?.mapType = when (type) {
                    MapType.STANDARD -> GoogleMap.MAP_TYPE_NORMAL
                    MapType.SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
                    MapType.HYBRID -> GoogleMap.MAP_TYPE_HYBRID
                }
                onChanged()
            }

            Role.MAP_FEATURE -> {
                val feature = value as MapFeatures
                val markers = fragment.markerSet
                // Each call flips the feature, so the branches below read the new membership
                // rather than the value passed in.
                if (feature in markers) {
                    markers.remove(feature)
                } else {
                    markers.add(feature)
                }

                when (feature) {
                    MapFeatures.TRAFFIC -> fragment.map?.isTrafficEnabled =
                        MapFeatures.TRAFFIC in markers

                    MapFeatures.WIND -> fragment.tickerController.apply {
                        isRunning = MapFeatures.WIND in markers
                        if (isRunning) {
                            spawnArrows()
                            // Next spawn between 5 and 30 seconds from now
                            val delay = random.nextInt(25000) + 5000L
                            // The task is kept so that turning wind off can cancel the pending
                            // spawn. This Runnable spawns once and is not reposted here.
                            task = Runnable { spawnArrows() }
                            handler.postDelayed(task!!, delay)
                        } else {
                            clearArrows()
                            task?.let { handler.removeCallbacks(it) }
                            task = null
                        }
                    }

                    MapFeatures.MUTED -> {
                        val isMuted = MapFeatures.MUTED in markers
                        if (isMuted) {
                            fragment.mapStyleHolder.value.applyFeature(MapFeatures.MUTED)
                        } else {
                            fragment.mapStyleHolder.value.applyFeature(null)
                        }
                    }
                }
                onChanged()
            }
        }
    }
}

/** MapSettingsHandler under the name the map settings buttons (ContentLambda kind 13) build it. */
internal typealias TrackingMapAction = MapSettingsHandler
