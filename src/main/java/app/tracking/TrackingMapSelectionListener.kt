/*
 * Handles fragment results, with kind choosing the action: 0 selects a race, 1 selects a point of
 * interest, and any other kind resets the bottom navigation selection.
 */
package app.tracking

import android.os.Bundle
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingMapSelectionListener(
    private val fragment: TrackingMapFragment,
    private val kind: Int
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            //race selection
            0 -> {
                // A missing race key gives -1, which is passed to selectRace as is.
                fragment.raceViewModel.selectRace(bundle.getLong("key_selected_race", -1L))
            }
            //poi selection
            1 -> {
                fragment.raceViewModel.selectPoi(bundle.getParcelable<Poi>("key_selected_poi"))
            }

            else -> {
                // This branch ignores both the request key and the bundle.
                fragment.binding.bottomNavigation.selectedItemId = R.id.unchecked_default
            }
        }
    }
}
