/*
 * Applies observed values to the tracking map screen. One class serves both as a LiveData observer
 * and as a plain function, and the caseIndex given at construction chooses which value type it
 * expects and what it updates. Most branches cast the incoming value, so a value of the wrong type
 * for the chosen index throws ClassCastException. The branches set view visibility from the
 * tracking state, rebuild the point-of-interest markers and the location circle, draw or clear a
 * route, show the GPS popup, format the race timer, fill the participant pager, and release view
 * references when the binding goes away. Shared objects such as poiMarkers, locationCircle and
 * overlayState are replaced here, and the old map objects are removed before the new ones are
 * stored.
 */
package app.tracking

import android.content.res.ColorStateList
import android.location.Location
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.viewModelScope
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import app.core.lambdas.GpsPopupBuilder as EventDialogBuilder
import dialogs.MarkerIconFactory
import app.event.EventHelper
import datetime.formatDuration
import app.ui.chips.MarkerUpdate as PoiMarkerState
import app.ui.chips.Placeholder as RouteState
import com.google.android.material.color.MaterialColors
import app.util.DimensionUtils.dpToPx
import app.route.RouteHighlight
import kotlinx.coroutines.launch
import listeners.DialogCancelListener
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import network.NetworkError
import app.ui.chips.RouteStarted
import app.ui.chips.RouteStopped
import popup.GpsPopupBinding
import sorting.ParticipantOrder
import app.navigation.navigateSafely
import app.tracking.SelectedParticipant

/** Observer callbacks of [TrackingMapFragment], selected by [caseIndex]. */
class TrackingMapCallback(val fragment: TrackingMapFragment, val caseIndex: Int) : (Any?) -> Unit, androidx.lifecycle.Observer<Any?> {
    /**
     * LiveData delivery and direct function calls both go through invoke.
     */
    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(obj: Any?) {
        when (caseIndex) {
            0 -> {
                val b = obj as Boolean
                // A false value resets the race view model: it is marked as not initialised, and
                // both its race state and its follow state are cleared. A true value does nothing.
                if (!b) {
                    val viewModel = fragment.raceViewModel
                    viewModel.isInitialized = false
                    viewModel.raceState.value = null
                    fragment.raceViewModel.followState.value = null
                }
            }
            1 -> {
                val b = obj as FragmentTrackingMapBinding
                // Runs when the view binding is released. The screen may sleep again, and the
                // sheet and pager callbacks are detached so they no longer reach this fragment's
                // views.
                fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                fragment.bottomSheetBehavior?.removeBottomSheetCallback(fragment.sheetCallback)
                fragment.bottomSheetBehavior = null
                val pager = b.participantPager
                pager.unregisterOnPageChangeCallback(fragment.pageChangeCallback)
                pager.adapter = null
                // Setting the map to null turns later fragment.map?. calls in other branches into
                // no-ops.
                fragment.map = null
            }
            2 -> {
                val b = obj as Participant
                fragment.locationClient.navigateSafely(b.trackingSource)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val b = obj as List<Participant>
                val viewModel = fragment.raceViewModel
                // Loading runs in the view model's scope, so it continues after this callback
                // returns.
                viewModel.viewModelScope.launch { viewModel.loadParticipantInfo(b) }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val b = obj as List<ParticipantPassingInfo>
                // sortedWith returns a new list, so the adapter receives a sorted copy and the
                // observed list is left unchanged.
                fragment.pagerAdapter.submitList(b.sortedWith(ParticipantOrder(17)))
            }
            5 -> {
                val b = obj as Boolean
                // Visibility values are the View constants: 0 is VISIBLE, 4 is INVISIBLE and 8 is
                // GONE.
                fragment.binding.findParticipantsButton.visibility = if (b) 0 else 8
            }
            6 -> {
                val b = obj as TrackingState
                // The buttons and GPS groups hide with INVISIBLE, so they keep their layout space.
                // A GPS group shows only when showGpsStatus is set, and gpsEnabled picks which of
                // the two groups that is.
                fragment.binding.gpsButton.visibility = if (!b.showGpsButton) 4 else 0
                fragment.binding.gpsEnabledGroup.visibility = if (b.showGpsStatus && b.gpsEnabled) 0 else 4
                fragment.binding.gpsDisabledGroup.visibility = if (b.showGpsStatus && !b.gpsEnabled) 0 else 4
                fragment.binding.pauseButton.visibility = if (!b.showPauseButton) 4 else 0
                fragment.binding.resumeButton.visibility = if (!b.showResumeButton) 4 else 0
                fragment.binding.stopButton.visibility = if (b.showStopButton) 0 else 4
                fragment.binding.finishedView.visibility = if (b.showFinishedView) 0 else 8
                // Only a StoppedState hides the active tracking view.
                fragment.binding.activeTrackingView.visibility =
                    if (b !is StoppedState) 0 else 8

                // Each emitted state decides again whether location updates start or stop.
                if (b.requestLocationUpdates) {
                    fragment.startLocationUpdates()
                } else {
                    fragment.stopLocationUpdates()
                }
            }
            7 -> {
                // Only a due popup (true) shows the dialog.
                if (!(obj as Boolean)) return
                // A dialog that is still showing blocks a second one. The new dialog is stored in
                // overlayState so that this check can find it.
                val overlay = fragment.overlayState
                if (overlay == null || !overlay.isShowing) {
                    val context = fragment.requireContext()
                    val builder = EventDialogBuilder(context)
                    builder.setIcon(R.drawable.ic_signal, null)
                    builder.setTitle(fragment.getString(R.string.you_are_not_sharing_your_location))
                    val description = fragment.getString(R.string.enable_gps_location_description)
                    val dialogBinding = builder.binding as GpsPopupBinding
                    dialogBinding.description.text = description
                    dialogBinding.descriptionGroup.visibility = View.VISIBLE
                    dialogBinding.description.visibility = View.VISIBLE
                    // Its positive button uses GpsDialogClickListener case 1, which stores a time
                    // two hours ahead and then opens location settings or reports GPS as enabled.
                    builder.setPositiveButton(R.string.profile_setup_gps_enable_gps, GpsDialogClickListener(fragment, 1))
                    builder.setNegativeButton(context.getString(R.string.general_cancel), DialogCancelListener(1))
                    fragment.overlayState = builder.show()
                }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = obj as Pair<RaceTimerState?, List<ParticipantPassingInfo>?>
                // A null timer state leaves both the timer text and the subtitle unchanged.
                val (rawTimerState, b2) = pair
                if (rawTimerState != null) {
                    fragment.binding.timerText.text = when (rawTimerState) {
                        is CountdownState -> formatDuration(rawTimerState.duration, false, false)
                        is StartedState -> rawTimerState.text
                        is FinishedState -> rawTimerState.text
                    }
                    fragment.binding.timerSubtitle.text = when (rawTimerState) {
                        is CountdownState -> fragment.getString(R.string.gps_tracking_countdown_subtitle)
                        is StartedState -> {
                            // Passing info is matched to the timer's participant by id. A waiting
                            // match adds timelineDistanceFromStart to the subtitle; a match that
                            // is not waiting, or no match at all, gives the plain DURING text.
                            val info = b2?.firstOrNull {
                                it.participant.id == rawTimerState.participant.id
                            }
                            if (info != null)
                                if (info.isWaiting)
                                    rawTimerState.participant.statusText(
                                        fragment.requireContext(),
                                        ParticipantState.DURING,
                                        info.timelineDistanceFromStart
                                    )
                                else
                                    rawTimerState.participant.statusText(fragment.requireContext(), ParticipantState.DURING)
                            else
                                rawTimerState.participant.statusText(fragment.requireContext(), ParticipantState.DURING)
                        }
                        is FinishedState -> rawTimerState.participant.statusText(fragment.requireContext(), null)
                    }
                }
            }
            9 -> {
                val enabled = obj as Boolean
                val gpsButton = fragment.binding.gpsButton
                // The tint is replaced only when the enabled flag actually changes.
                if (enabled != gpsButton.isEnabled) {
                    gpsButton.isEnabled = enabled
                    gpsButton.backgroundTintList = if (gpsButton.isEnabled) {
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.gps_disabled)
                    } else {
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.color_on_background_24)
                    }
                }
            }
            10 -> {
                val selectedParticipant =
                    obj as SelectedParticipant?
                fragment.trackingViewModel.selectedParticipant.value = selectedParticipant
                // A null selection is written to the tracking view model but not passed on, so the
                // race view model keeps its previous selected id.
                selectedParticipant?.let { fragment.raceViewModel.setSelectedParticipant(it.id) }
            }
            11 -> {
                when (obj as Boolean?) {
                    true -> {
                        // true installs the marker click listener and false removes it; a null
                        // value throws NoWhenBranchMatchedException.
                        fragment.map?.setOnMarkerClickListener(TrackingMapCallbacks(fragment, 6))
                    }

                    false -> {
                        fragment.map?.setOnMarkerClickListener(null)
                    }

                    null -> throw NoWhenBranchMatchedException()
                }
            }
            12 -> {
                val event = obj as PoiMarkerState
                val poiButton = fragment.binding.poiButton
                // The icon takes the primary colour while POIs are shown and the theme's
                // colorOnBackground otherwise.
                poiButton.imageTintList = if (event.poisVisible) {
                    EventHelper.primaryColorStateList
                } else {
                    ColorStateList.valueOf(
                        MaterialColors.getColor(
                            poiButton,
                            com.google.android.material.R.attr.colorOnBackground
                        )
                    )
                }
                // Markers are rebuilt from scratch on each event. The old markers are removed from
                // the map and the shared list is emptied before new ones are added.
                val markers = fragment.raceViewModel.poiMarkers
                markers.forEach { it.remove() }
                markers.clear()
                val clickedPoi = event.selectedPoi
                for (poi in event.pois) {
                    // Selection is matched by position: every POI whose latLng equals the clicked
                    // POI's latLng counts as selected.
                    val selected = poi.latLng == clickedPoi?.latLng
                    // A selected marker gets a z-index of Float.MAX_VALUE, so it sits above the
                    // others at 600. It stays visible even while POIs are hidden.
                    val marker =
                        fragment.map?.addMarker(
                            MarkerOptions()
                                .position(poi.latLng)
                                .zIndex(if (selected) Float.MAX_VALUE else 600F)
                                .icon(MarkerIconFactory.create(fragment.requireContext(), poi, selected))
                                .anchor(0.5F, 1F)
                                .visible(event.poisVisible || selected)
                        )
                    // With no map, addMarker is never called, so nothing is added to poiMarkers.
                    if (marker != null) {
                        marker.tag = poi
                        fragment.raceViewModel.poiMarkers.add(marker)
                    }
                }
                // With no selected POI the bottom sheet is hidden (state 5, STATE_HIDDEN). A
                // selected POI fills the POI sheet and expands it (state 3, STATE_EXPANDED).
                if (clickedPoi == null) {
                    fragment.bottomSheetBehavior?.state = 5
                } else {
                    val poiSheet = fragment.binding.poiSheet
                    // The sheet is filled only while the fragment has a context.
                    fragment.context?.let { context ->
                        poiSheet.apply {
                            poiTitle.text = clickedPoi.name
                            poiSubtitle.apply {
                                val s = clickedPoi.getSubtitle(context)
                                text = s
                                // An empty subtitle or description is set to GONE, so the sheet
                                // shrinks around the title.
                                visibility = if (s.isNotEmpty()) 0 else 8
                            }
                            poiDescription.apply {
                                text = clickedPoi.description.orEmpty()
                                visibility =
                                    if (clickedPoi.description.orEmpty().isNotEmpty()) 0 else 8
                            }
                        }
                        fragment.bottomSheetBehavior?.state = 3
                        // Opening a POI clears the selected participant in the race view model.
                        fragment.raceViewModel.setSelectedParticipant(null)
                    }
                }
            }
            13 -> {
                when (val route = obj as RouteState?) {
                    is RouteStarted -> {
                        val data = route.route
                        val path = data.race.path
                        val points = data.highlights.filterIsInstance<RouteHighlight>()
                        // Marker position is the centre of the track's bounding box; with an empty
                        // track it falls back to the first route point, and with no points either
                        // no route is drawn.
                        val kmMarkerPosition = path.takeIf { it.isNotEmpty() }?.let { latLngs ->
                            LatLngBounds.Builder().also { builder ->
                                latLngs.forEach { builder.include(it) }
                            }.build().center
                        } ?: points.firstOrNull()?.position
                        // The route is drawn only when a marker position exists, but the button
                        // switches to the stop icon either way.
                        kmMarkerPosition?.let { fragment.routeAnimator?.showRoute(points, it, path) }
                        fragment.binding.routeButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_stop_circle_outline)
                        )
                    }

                    // A stopped route is cleared from the map. A null state only resets the icon
                    // and leaves any drawn route alone.
                    RouteStopped -> {
                        fragment.routeAnimator?.clearRoute()
                        fragment.binding.routeButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_play_circle_outline)
                        )
                    }

                    null -> {
                        fragment.binding.routeButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_play_circle_outline)
                        )
                    }
                }
            }
            14 -> {
                val location = obj as LatLng?
                val circle = location?.let {
                    // Draws a circle with a 250 m radius, filled with the secondary colour at
                    // alpha 51 of 255 (about 20%) and outlined 1 dp wide, at z-index 300.
                    fragment.map?.addCircle(
                        CircleOptions()
                            .radius(250.0)
                            .center(it)
                            .fillColor(
                                ColorUtils.setAlphaComponent(
                                    EventHelper.secondaryColor,
                                    51
                                )
                            )
                            .strokeWidth(dpToPx(1).toFloat())
                            .strokeColor(EventHelper.secondaryColor)
                            .zIndex(300F)
                    )
                }
                val viewModel = fragment.trackingViewModel
                // The previous circle is always removed before the new one is stored, so a null
                // location simply clears it.
                viewModel.locationCircle?.remove()
                viewModel.locationCircle = circle
            }
            15 -> {
                val b = obj as Boolean
                fragment.binding.participantPagerContainer.visibility = if (b) 0 else 8
            }
            16 -> {
                val location = obj as Location
                // The camera moves to the location at zoom 19, with a 45 degree tilt and bearing
                // 0, which puts north at the top.
                fragment.map?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(location.latitude, location.longitude),
                            19F,
                            45F,
                            0F
                        )
                    )
                )
            }
            17 -> {
                // The error value is only type-checked here. Indexes 17, 18 and above all show the
                // same network error.
                obj as NetworkError
                fragment.showNetworkError()
            }
            18 -> {
                obj as NetworkError
                fragment.showNetworkError()
            }
            else -> {
                obj as NetworkError
                fragment.showNetworkError()
            }
        }
    }
}
