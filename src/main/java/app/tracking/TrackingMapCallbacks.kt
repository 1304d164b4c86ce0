/*
 * Connects the tracking map fragment's callbacks to its view models and navigation. One object
 * implements five listener interfaces, and each override hands off to a short-named method. Menu
 * picks send an analytics event and navigate with the selected race's id. Camera gestures pause
 * camera following, and marker taps select a participant or a POI. Permission results turn on the
 * location layer and start location work, and window insets become margins on the content view.
 * The mode field is read only on the permission-result path, and all state lives in the fragment
 * and its raceViewModel.
 */
package app.tracking

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.camera.ResumeFollowRunnable
import app.core.lambdas.GpsPopupBuilder
import app.analytics.AnalyticsParams as EventParams
import app.main.EventSaver as SafeNavigation
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.navigation.NavigationBarView
import com.google.android.gms.maps.model.Marker
import app.analytics.AnalyticsEvent as F0
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class TrackingMapCallbacks(
    val fragment: TrackingMapFragment,
    val mode: Int
) : GoogleMap.OnCameraMoveStartedListener,
    NavigationBarView.OnItemSelectedListener,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<Map<String, Boolean>>,
    GoogleMap.OnMarkerClickListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean = a(item)

    override fun onCameraMoveStarted(reason: Int) = b(reason)

    /** A marker tap selects what it stands for; the map's own handling (info window, camera) goes on. */
    override fun onMarkerClick(marker: Marker): Boolean {
        d(marker)
        return false
    }

    override fun onActivityResult(result: Map<String, Boolean>) = l(result)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = s(view, insets)

    /**
     * Close navigates up. The race-select and race-detail items send their own analytics event,
     * then navigate with the selected race's id. Any other item id does nothing but is still
     * reported as handled.
     */
    fun a(item: MenuItem): Boolean {
        val itemId = item.itemId
        val mapFragment = fragment
        if (itemId == R.id.close) {
            mapFragment.locationClient.navigateUp()
        } else {
            // Falls back to -1 when no race is selected, so the destination still gets an id, for
            // example RaceSelectDirections(-1).
            var l1 = -1L
            if (itemId == R.id.race_select) {
                mapFragment.raceViewModel.gpsSettings.sender.send(F0("live_tracking_click_select_race", EventParams(null, 3)))
                val navigator = mapFragment.locationClient
                val race: Race? = mapFragment.raceViewModel.selectedRace.value
                if (race != null) {
                    l1 = race.id
                }
                SafeNavigation.navigate(navigator, RaceSelectDirections(l1))
            } else if (itemId == R.id.race_detail) {
                mapFragment.raceViewModel.gpsSettings.sender.send(F0("live_tracking_click_race_info", EventParams(null, 3)))
                val navigator = mapFragment.locationClient
                val race: Race? = mapFragment.raceViewModel.selectedRace.value
                if (race != null) {
                    l1 = race.id
                }
                SafeNavigation.navigate(navigator, JalnoRexDirections(l1))
            }
        }
        // Returning true tells NavigationBarView to show the tapped item as selected, even for ids
        // that matched no branch.
        return true
    }

    fun b(reason: Int) {
        // Reason 1 is the gesture reason of GoogleMap.OnCameraMoveStartedListener. Moves started
        // by animations or by the app leave the follow state untouched.
        if (reason == 1) {
            // The user moved the camera: pause following and schedule a reset after 10 seconds
            val cameraFollow = fragment.raceViewModel.cameraFollow
            cameraFollow.isUserInteracting = true
            cameraFollow.lastInteractionTime = System.currentTimeMillis()
            val handler = cameraFollow.handler
            // Clears any resume already pending on this handler, so each new gesture restarts the
            // full 10000 ms countdown. Only the last gesture in a series counts.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(ResumeFollowRunnable(cameraFollow, 0), 10000L)
        }
    }

    fun d(marker: Marker) {
        val tag: Any? = marker.tag
        val mapFragment = fragment
        if (tag is Participant) {
            // Clears the POI first, so a participant and a POI are never left selected together by
            // this path.
            mapFragment.raceViewModel.selectPoi(null)
            val id = tag.id
            mapFragment.raceViewModel.selectParticipant(id)
        } else if (tag is TimingLoop) {
            // Select the POI whose marker sits at the same position as the timing loop
            val viewModel = mapFragment.raceViewModel
            val position = marker.position
            // Takes the first entry in the view model's marker list whose LatLng exactly equals
            // the tapped position. It may be the tapped marker itself.
            val iterator = viewModel.markers.iterator()
            var marker1: Marker? = null
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.position == position) {
                    marker1 = next
                    break
                }
            }
            // When no marker shares the position, the selection stays as it was. A match whose tag
            // is not a Poi clears the POI selection.
            if (marker1 != null) {
                val viewModel2 = mapFragment.raceViewModel
                val tag1: Any? = marker1.tag
                viewModel2.selectPoi(if (tag1 is Poi) tag1 else null)
            }
        } else if (tag is Poi) {
            mapFragment.raceViewModel.selectPoi(tag)
        }
    }

    /**
     * The permission map passed in is not read. Each branch asks the fragment again whether
     * permission is held.
     */
    fun l(result: Any?) {
        val mapFragment = fragment
        // Mode 2 only acts on success and shows nothing on denial. Every other mode also explains
        // a refusal.
        if (this.mode != 2) {
            if (!mapFragment.hasLocationPermission(true)) {
                // Android returns false here when the user has refused for good or was never
                // asked. In that case the dialog below, with a grant button, is shown instead of
                // the fragment's rationale.
                if (mapFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") || mapFragment.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")) {
                    mapFragment.showPermissionRationale()
                } else {
                    val veryGoodInstallationsCoreUtilitiesVersion = GpsPopupBuilder(mapFragment.requireContext())
                    veryGoodInstallationsCoreUtilitiesVersion.setIcon(R.drawable.ic_signal, null)
                    veryGoodInstallationsCoreUtilitiesVersion.setTitle(R.string.gps_tracking_permission_rationale_title)
                    veryGoodInstallationsCoreUtilitiesVersion.setMessage(R.string.gps_tracking_permission_rationale_message)
                    veryGoodInstallationsCoreUtilitiesVersion.setPositiveButton(R.string.gps_tracking_permission_rationale_grant, GpsDialogClickListener(mapFragment, 2))
                    veryGoodInstallationsCoreUtilitiesVersion.setNegativeButton(R.string.general_cancel)
                    veryGoodInstallationsCoreUtilitiesVersion.show()
                }
                return
            }
            val trackingMap = mapFragment.map
            if (trackingMap != null) {
                trackingMap.isMyLocationEnabled = true
            }
            // With no tracking state yet, the location layer is turned on but no location work
            // starts.
            val state = mapFragment.raceViewModel.trackingStateLive.value
            if (state != null) {
                if (state.usesLocation) {
                    mapFragment.startLocationUpdates()
                } else {
                    // States that do not use location still ask the fragment to make sure a
                    // location is available, without the forced flag.
                    mapFragment.ensureLocation(false, LocationReadyCallback(mapFragment, false))
                }
            }
            return
        } else {
            if (mapFragment.hasLocationPermission(false)) {
                val trackingMap = mapFragment.map
                if (trackingMap != null) {
                    trackingMap.isMyLocationEnabled = true
                }
                val state = mapFragment.raceViewModel.trackingStateLive.value
                // Unlike the other branch, this one never calls ensureLocation. States without
                // location use get only the map layer.
                if (state != null && state.usesLocation) {
                    mapFragment.startLocationUpdates()
                }
            }
            return
        }
    }

    fun s(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the left, right and top of these insets are applied. The bottom edge of the content
        // gets no margin from them.
        val systemBarsInsets = insets.getInsets(519)
        val content: View = fragment.binding.content
        val marginLayoutParams = content.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.leftMargin = systemBarsInsets.left
        marginLayoutParams.rightMargin = systemBarsInsets.right
        marginLayoutParams.topMargin = systemBarsInsets.top
        // Setting the params back asks for a new layout. Changing the margin fields alone would
        // not move the view.
        content.setLayoutParams(marginLayoutParams)
        // Returning the insets unchanged leaves them unconsumed, so other views still receive
        // them.
        return insets
    }
}
