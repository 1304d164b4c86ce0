/*
 * A single callable whose behaviour is fixed by the integer action code given at construction.
 * invoke casts its untyped argument to whatever that code expects. Code 0 wires a TextView's
 * click, 1 detaches the map and the timetable adapter, 2 may clear the selection, 3 draws
 * participant markers and toggles the list, and 4 frames a started route on the map. Any other
 * code submits timetable items. Passing an argument of the wrong type for the code throws
 * ClassCastException.
 */
package app.timetable

import android.view.View
import android.widget.TextView
import nu.veldezo.event_core.databinding.FragmentTimetableBinding as TimetableFragmentBinding
import app.route.RouteHighlight
import dialogs.MarkerIconFactory
import app.ui.chips.Placeholder
import app.ui.chips.RouteStarted
import com.google.android.gms.maps.model.LatLngBounds
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.feature.timetable.TimetableFragment

class TimetableBindingAction(
    private val fragment: TimetableFragment,
    private val action: Int,
) : (Any?) -> Unit {
    override operator fun invoke(obj: Any?) {
        when (action) {
            0 -> {
                (obj as TextView).setOnClickListener(TimetableClickListener(fragment, 1))
            }

            1 -> {
                // Drops the map reference and detaches the list adapter.
                fragment.map = null
                (obj as TimetableFragmentBinding).timetableList.setAdapter(null)
            }

            2 -> {
                val isExtendedSpan = obj as Boolean
                // The selection is cleared only when the flag is false; true leaves it unchanged.
                if (!isExtendedSpan) {
                    fragment.viewModel.selection.value = null
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = obj as Pair<List<Participant>, List<Participant>>
                val (watched, participants) = pair
                // Markers are drawn only when at least one participant is watched; each marker
                // click is handled by TimetableFragmentAction code 1.
                if (watched.isNotEmpty()) {
                    MarkerIconFactory.showMarkers(
                        fragment.requireContext(),
                        map = fragment.map,
                        entries = participants,
                        watchedParticipants = watched,
                        recyclerView = fragment.binding.participantsList,
                        onParticipantClickListener = TimetableFragmentAction(
                            fragment,
                            action = 1
                        )
                    )
                }

                // The loader is hidden in every case, even when nothing is drawn.
                fragment.binding.participantsLoader.visibility = View.GONE
                fragment.binding.participantsList.visibility =
                    if (watched.isNotEmpty()) View.VISIBLE else View.GONE
            }

            4 -> {
                val placeholder = obj as Placeholder
                // Placeholders other than RouteStarted are ignored.
                if (placeholder is RouteStarted) {
                    val data = placeholder.route
                    val path = data.race.path

                    // Bounds of the whole route, if it has any points
                    var bounds: LatLngBounds? = null
                    // LatLngBounds.Builder.build throws if no point was included, so bounds are
                    // built only for a non-empty path.
                    if (path.isNotEmpty()) {
                        val builder = LatLngBounds.Builder()
                        for (point in path) {
                            builder.include(point)
                        }
                        bounds = builder.build()
                    }

                    val points = data.highlights.filterIsInstance<RouteHighlight>()
                    // With an empty route there are no bounds, so the centre falls back to the
                    // first point. If points is also empty, nothing is shown.
                    val center = bounds?.center ?: points.firstOrNull()?.position ?: return
                    // If mapHelper is null, the route is not shown.
                    fragment.mapHelper?.showRoute(points, center, path)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                fragment.adapter.submitList((obj as List<TimetableItem>?) ?: emptyList())
            }
        }
    }
}
