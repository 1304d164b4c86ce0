package maps

import com.google.android.gms.maps.GoogleMap

/**
 * The overlays the timetable draws on its map. A tap on a race's polyline opens that race's
 * ticker (onRaceClick with the race id kept in the polyline's tag); a tap on a highlight's
 * polyline opens the highlight's ticker (onHighlightClick with the index kept in its tag). A tap
 * elsewhere on the map shows or hides the map controls: controlsVisibleProvider tells whether
 * they are shown, onControlsVisibleChangeListener gets the new state.
 */
class PolylineController(
    private val map: GoogleMap,
    private val onRaceClick: (Long) -> Unit,
    private val onHighlightClick: (Int) -> Unit,
    private val controlsVisibleProvider: () -> Boolean,
    private val onControlsVisibleChangeListener: (Boolean) -> Unit,
) {
    init {
        map.setOnPolylineClickListener { polyline ->
            when (val tag = polyline.tag) {
                is Long -> onRaceClick(tag)
                is Int -> onHighlightClick(tag)
            }
        }
        map.setOnMapClickListener {
            onControlsVisibleChangeListener(!controlsVisibleProvider())
        }
    }
}
