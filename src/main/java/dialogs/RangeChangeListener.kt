/*
 * Fits the map to the given markers whenever a view reports its size, using the measured width and
 * height when both are positive and the fallback size otherwise.
 */
package dialogs

import android.view.View
import maps.EventMap

class RangeChangeListener(
    private val map: EventMap,
    private val markers: List<Any>,
    private val defaultX: Int,
    private val defaultY: Int
) : (View, Int, Int) -> Unit {
    override fun invoke(view: View, width: Int, height: Int) {
        // Use the default size until the view has been measured.
        if (width > 0 && height > 0)
            fitMapOnMarkers(map, markers, width, height)
        else
            fitMapOnMarkers(map, markers, defaultX, defaultY)
    }
}
