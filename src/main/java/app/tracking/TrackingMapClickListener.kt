/*
 * Handles clicks on the tracking map screen. One listener class serves many buttons, and the
 * action code fixed at construction picks the branch that runs on every click. Branches navigate,
 * flip view-model values, send analytics events, show a dialog or sheet, or launch coroutines in a
 * view model's scope. Location-dependent codes pass a callback object to the fragment's
 * ensureLocation. Codes outside 0 to 13 share a last branch that either confirms a pending stop or
 * reloads the race map.
 */
package app.tracking

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.common.TrackingMapSheetContent
import app.compose.ComposeSheets
import app.core.lambdas.GpsPopupBuilder
import app.analytics.AnalyticsParams as EventParams
import navigation.navigateSafe
import com.google.android.gms.location.LocationServices
import app.ui.chips.RouteStopped
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingMapClickListener(
    val fragment: TrackingMapFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val mapFragment = fragment
        when (action) {
            0 -> {
                mapFragment.locationClient.navigateUp()
            }

            // Codes 1 and 9 behave the same way: one analytics event, then navigation to
            // favorites.
            1, 9 -> {
                // Open favorites
                mapFragment.raceViewModel.gpsSettings.sender.send(F0("live_tracking_click_following", EventParams(null, 3)))
                navigateSafe(R.id.action_tracking_map_to_favoritesFragment, mapFragment.locationClient)
            }

            2 -> {
                // The selection is cleared even when permission is missing. In that case nothing
                // else happens.
                mapFragment.raceViewModel.setSelectedItem(null)
                // The last known location, once the permission allows it, moves the camera there.
                if (mapFragment.hasLocationPermission(false)) {
                    // The last location can be null, for example when no fix has been recorded
                    // yet. The success listener then does nothing.
                    LocationServices.getFusedLocationProviderClient(mapFragment.requireContext()).lastLocation
                        .addOnSuccessListener { location -> location?.let { TrackingMapCallback(mapFragment, 16)(it) } }
                }
            }

            3 -> {
                // Toggle markers
                val viewModel = mapFragment.raceViewModel
                viewModel.gpsSettings.sender.send(F0("live_tracking_click_toggle_markers", EventParams(null, 3)))
                val showTopDown = viewModel.showTopDown
                // A null value counts as false, so the first tap on an unset value turns it to
                // true.
                showTopDown.value = !(showTopDown.value ?: false)
            }

            4 -> {
                mapFragment.ensureLocation(true, LocationReadyCallback(mapFragment, false))
            }

            5 -> {
                val trackingViewModel = mapFragment.trackingViewModel
                val callback = TrackingMapCallback(mapFragment, 17)
                // viewModelScope ties the coroutine to the view model's lifetime, not to this
                // click or the fragment's view.
                trackingViewModel.viewModelScope.launch { collectUiState(trackingViewModel, callback) }
            }

            6 -> {
                // Uses provider mode 5, which starts observeUiState in the tracking view model.
                mapFragment.ensureLocation(true, TrackingMapLazyProvider(mapFragment, 5))
            }

            7 -> {
                // Show stop GPS dialog
                val veryGoodInstallationsCoreUtilitiesVersion = GpsPopupBuilder(mapFragment.requireContext())
                veryGoodInstallationsCoreUtilitiesVersion.setTitle(R.string.stop_gps_dialog_title)
                veryGoodInstallationsCoreUtilitiesVersion.setMessage(R.string.stop_gps_dialog_message)
                veryGoodInstallationsCoreUtilitiesVersion.setNegativeButton(R.string.general_cancel)
                veryGoodInstallationsCoreUtilitiesVersion.setPositiveButton(R.string.general_finish, GpsDialogClickListener(mapFragment, 3))
                veryGoodInstallationsCoreUtilitiesVersion.show()
            }

            8 -> {
                val trackingViewModel = mapFragment.trackingViewModel
                val participant: Participant? = trackingViewModel.redirectFinished.value
                if (participant != null) {
                    // Nothing is launched unless redirectFinished currently holds a participant.
                    trackingViewModel.viewModelScope.launch { stopParticipant(trackingViewModel, participant) }
                }
            }

            10 -> {
                // Uses provider mode 4, which stops tracking and passes the fragment's
                // removeLocationUpdates.
                mapFragment.ensureLocation(true, TrackingMapLazyProvider(mapFragment, 4))
            }

            11 -> {
                val trackingViewModel = mapFragment.trackingViewModel
                trackingViewModel.viewModelScope.launch { loadRace(trackingViewModel) }
            }

            12 -> {
                // Open the system location settings
                mapFragment.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }

            13 -> {
                val content = TrackingMapSheetContent(5, mapFragment)
                ComposeSheets.show(mapFragment, S0.c_2(-1002013184, content, true))
            }

            else -> {
                val viewModel = mapFragment.raceViewModel
                // A pending stop is used up once: the flag resets and RouteStopped is posted to
                // trackingEvents. A reload only happens when no stop was pending.
                if (viewModel.stopRequested) {
                    viewModel.stopRequested = false
                    val stopped = RouteStopped
                    val events = viewModel.trackingEvents
                    events.value = stopped
                } else if (viewModel.raceReloadEnabled) {
                    val race = viewModel.selectedRace.value
                    if (race != null) {
                        viewModel.viewModelScope.launch { viewModel.loadRaceMap(race) }
                    }
                }
            }
        }
    }
}
