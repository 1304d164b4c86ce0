package app.tracking

import androidx.lifecycle.Observer
import com.mylaps.eventapp.kennedymarssomeren.R
import app.profile.ProfileDefaultsSupplier
import dialogs.MarkerIconFactory
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * One observer class serves several LiveData sources, chosen by type. Null values are ignored for
 * every type.
 */
class TrackingLiveDataObserver(val fragment: TrackingMapFragment, val type: Int) : Observer<Any?> {

    // Type 0 receives the race to show, any other type the title of the race selector
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> if (value != null) {
                val race = value as Race
                val raceViewModel = fragment.raceViewModel
                // Map state and the participant cache are cleared before the new race's route and
                // checkpoints are drawn.
                raceViewModel.mapController.reset()
                raceViewModel.participantCache.clear()
                val context = fragment.requireContext()
                MarkerIconFactory.drawRace(context, fragment.map, race.route, race.checkpoints(), fragment.binding.container, ProfileDefaultsSupplier(14), 976)
                // 0 is View.VISIBLE and 8 is View.GONE, so the button shows unless the race is in
                // progress.
                fragment.binding.fab.visibility = if (race.state != RaceState.DURING) 0 else 8
            }
            else -> if (value != null) {
                val title = value as String
                fragment.binding.toolbar.menu.findItem(R.id.race_select).title = title
            }
        }
    }
}
