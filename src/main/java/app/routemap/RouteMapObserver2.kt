/*
 * Reacts to race and title LiveData on the route map screen, and ignores null values.
 */
package app.routemap

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.route.RouteMapFragment

// Mode 0 observes the selected race, any other mode the race name shown in the toolbar menu.
internal class RouteMapObserver2(
    private val fragment: RouteMapFragment,
    private val mode: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> if (value != null) {
                val race = value as Race
                // Drawing is skipped while map is still null.
                fragment.map?.let { app.tracking.RaceRouteDrawer.draw(fragment.requireContext(), it, race, fragment.binding.container) }
                // The button is hidden only while the race state is DURING.
                fragment.binding.fab.isVisible = race.state != RaceState.DURING
            }
            else -> if (value != null) {
                val title = value as String
                fragment.binding.toolbar.menu.findItem(R.id.race_select).title = title
            }
        }
    }
}
