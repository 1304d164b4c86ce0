/*
 * Turns values emitted for the route map into changes on its fragment, acting as one callback
 * whose constructor type picks the branch and the cast applied to the value; a value of another
 * type fails that cast with ClassCastException. Marker updates rebuild the markers kept in the
 * view model's markers list and show or hide the poi sheet. Route states start or stop the route
 * animation and swap the play icon, locations move the camera or the user dot, and a list is saved
 * as the poi filter. Every type outside 0 to 6 navigates with RouteMapAction(true).
 */
package app.routemap

import app.fragment.FragmentActionLambda
import android.content.res.ColorStateList
import android.location.Location
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mylaps.eventapp.kennedymarssomeren.R
import app.event.EventHelper
import kotlinx.coroutines.launch
import dialogs.MarkerIconFactory
import app.ui.chips.MarkerUpdate
import app.ui.chips.Placeholder
import app.ui.chips.RouteStarted
import app.ui.chips.RouteStopped
import navigation.RouteMapAction
import nu.veldezo.event_core.feature.route.RouteMapFragment
import com.google.android.material.color.MaterialColors
import app.main.EventSaver
import app.route.RouteHighlight

class RouteMapObserver(
    private val fragment: RouteMapFragment,
    private val type: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val update = value as MarkerUpdate
                val poisButton = fragment.binding.poisButton
                // The pois button takes the primary colors while all markers are shown and the
                // theme's colorOnBackground otherwise.
                val tint = if (update.showAll) {
                    EventHelper.primaryColors
                } else {
                    ColorStateList.valueOf(MaterialColors.getColor(poisButton, com.google.android.material.R.attr.colorOnBackground))
                }
                poisButton.imageTintList = tint
                val markers = fragment.viewModel.markers
                // Each marker from the previous update is removed from the map before the list is
                // emptied, so old markers do not stay drawn; if the map is null, the list stays
                // empty after the rebuild.
                for (marker in markers) {
                    marker.remove()
                }
                markers.clear()
                val selected = update.selectedPoi
                for (poi in update.pois) {
                    // Selection is matched by position, so two pois at the same spot are both
                    // treated as selected.
                    val isSelected = poi.position == selected?.position
                    val map = fragment.map
                    if (map != null) {
                        // The selected marker gets zIndex Float.MAX_VALUE, above the 600 of the
                        // rest. With showAll false, only the selected marker is visible: three
                        // pois with the second selected show one marker. Anchor (0.5, 1.0) puts
                        // the bottom centre of the icon on the position.
                        val options = MarkerOptions()
                            .position(poi.position)
                            .zIndex(if (isSelected) Float.MAX_VALUE else 600.0f)
                            .icon(MarkerIconFactory.create(fragment.requireContext(), poi, isSelected))
                            .anchor(0.5f, 1.0f)
                            .visible(update.showAll || isSelected)
                        val marker = map.addMarker(options)
                        if (marker != null) {
                            // The poi is kept as the marker's tag so a marker can be mapped back
                            // to its poi.
                            marker.tag = poi
                            fragment.viewModel.markers.add(marker)
                        }
                    }
                }
                // No selection hides the bottom sheet; a selection fills and expands it only while
                // the fragment has a context, and otherwise the sheet is left as it was.
                if (selected == null) {
                    fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    val poiSheet = fragment.binding.poiSheet
                    val context = fragment.context
                    if (context != null) {
                        poiSheet.title.text = selected.name
                        val subtitle = selected.getSubtitle(context)
                        poiSheet.subtitle.text = subtitle
                        // An empty subtitle or description hides its view instead of leaving a
                        // blank line.
                        poiSheet.subtitle.isVisible = subtitle.isNotEmpty()
                        val description = selected.description.orEmpty()
                        poiSheet.description.text = description
                        poiSheet.description.isVisible = description.isNotEmpty()
                        fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            1 -> {
                val visible = value as Boolean
                // Only a hidden state acts: it marks the route inactive, clears routeStateFlow to
                // null, and invokes FragmentActionLambda with the view model and the name
                // clearPoi.
                if (!visible) {
                    val viewModel = fragment.viewModel
                    viewModel.routeActive = false
                    viewModel.routeStateFlow.value = null
                    FragmentActionLambda(0, fragment.viewModel, RouteMapViewModel::class.java, "clearPoi", "clearPoi()V", 0, 10).invoke()
                }
            }

            2 -> {
                when (val state = value as Placeholder?) {
                    is RouteStarted -> {
                        val route = state.route
                        val path = route.race.path
                        // The camera centre is the centre of the bounds over every path point. An
                        // empty path falls back to the first highlight's position, so then at
                        // least one highlight is required.
                        var bounds: LatLngBounds? = null
                        if (!path.isEmpty()) {
                            val builder = LatLngBounds.Builder()
                            for (point in path) {
                                builder.include(point)
                            }
                            bounds = builder.build()
                        }
                        val highlights = route.highlights
                        val center = bounds?.center ?: (highlights.first() as RouteHighlight).position
                        // The animator is optional; when it is null, nothing animates, but the
                        // icon still switches to stop.
                        fragment.routeAnimator?.start(highlights, center, path)
                        fragment.binding.playButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_stop_circle_outline)
                        )
                    }

                    RouteStopped -> {
                        fragment.routeAnimator?.stop()
                        fragment.binding.playButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_play_circle_outline)
                        )
                    }

                    // Both a stopped route and no route show the play icon; only RouteStopped
                    // halts the animator.
                    null -> {
                        fragment.binding.playButton.setImageDrawable(
                            fragment.requireContext().getDrawable(R.drawable.ic_play_circle_outline)
                        )
                    }
                }
            }

            3 -> {
                val location = value as Location
                val position = LatLng(location.latitude, location.longitude)
                val map = fragment.map
                if (map != null) {
                    // Follows the user at zoom 15 with a 60 degree tilt, turned to the location's
                    // bearing.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(position, 15.0f, 60.0f, location.bearing)))
                }
            }

            4 -> {
                val location = value as Location
                // Drawing the user's position is left to the fragment.
                fragment.showUserLocation(location)
            }

            5 -> {
                val location = value as Location
                // Aim the camera 100 m ahead of the user in the direction of travel
                val bearing = Math.toRadians(location.bearing.toDouble())
                // A degree of longitude shrinks by cos(latitude), so the longitude step divides by
                // it. Example: bearing 90 at latitude 52 gives cos(bearing) 0, which leaves
                // latitude unchanged, and a step of 100 / (0.616 × 111111) ≈ 0.00146 degrees east;
                // bearing 0 adds 100 / 111111 ≈ 0.0009 degrees north.
                val metersPerDegree = 111111
                val latitude = Math.cos(bearing) * (100.0 / metersPerDegree) + location.latitude
                // Toward the poles, cos(latitude) nears zero and this step grows without bound.
                val longitudeStep = 100.0 / (Math.cos(Math.toRadians(location.latitude)) * metersPerDegree)
                val longitude = Math.sin(bearing) * longitudeStep + location.longitude
                val position = LatLng(latitude, longitude)
                val map = fragment.map
                if (map != null) {
                    // A closer and flatter view than type 3: zoom 17 and tilt 30.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(position, 17.0f, 30.0f, location.bearing)))
                }
            }

            6 -> {
                val list = value as List<*>
                val viewModel = fragment.viewModel
                // Saving runs in the view model's scope rather than the fragment's.
                viewModel.viewModelScope.launch {
                    viewModel.raceRepository.savePoiFilter(list)
                }
            }

            else -> {
                value as Boolean
                EventSaver.navigate(fragment.navController, RouteMapAction(true))
            }
        }
    }
}
