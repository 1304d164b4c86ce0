/*
 * Observes either the selected race or the race selector title, chosen by type; a race change
 * resets map state, redraws the route and toggles the route button, and a title change relabels a
 * bottom navigation item.
 */
package app.tracking

import androidx.lifecycle.Observer
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingLiveDataObserver(val fragment: TrackingMapFragment, val type: Int) : Observer<Any?> {

    // Type 0 receives the race to show, any other type the title of the race selector
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> if (value != null) {
                val race = value as Race
                val raceViewModel = fragment.raceViewModel
                raceViewModel.mapController.reset()
                raceViewModel.participantCache.clear()
                val context = fragment.requireContext()
                // No route is drawn while map is null.
                fragment.map?.let { RaceRouteDrawer.draw(context, it, race, fragment.binding.container) }
                // 0 is View.VISIBLE and 8 is View.GONE, so the button is hidden only while the
                // race is DURING.
                fragment.binding.routeButton.visibility = if (race.state != RaceState.DURING) 0 else 8
            }
            else -> if (value != null) {
                val title = value as String
                fragment.binding.bottomNavigation.menu.findItem(R.id.race_select).title = title
            }
        }
    }
}
