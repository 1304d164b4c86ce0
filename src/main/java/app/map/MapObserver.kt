package app.map

import android.graphics.Color
import androidx.lifecycle.Observer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import data.MarkerKey
import map.ReplayMarkerState
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.Marker

/**
 * Draws the race replay's markers (ReplayMapState) on the map, kind 1: one per participant, moved,
 * recoloured and relabelled as the state changes; markers of participants no longer shown are
 * removed. fragment is the page the map shows on (the replay's overview or full-screen page).
 */
class MapObserver(val kind: Int, val fragment: Fragment, val map: GoogleMap) : Observer<Map<MarkerKey, ReplayMarkerState>> {

    /** The markers drawn on this map, by participant. */
    private val drawn = HashMap<MarkerKey, Marker>()

    override fun onChanged(value: Map<MarkerKey, ReplayMarkerState>) {
        drawn.keys.filter { it !in value }.forEach { drawn.remove(it)?.remove() }
        for ((key, state) in value) {
            val marker = drawn[key] ?: map.addMarker(MarkerOptions().position(state.position))?.also { drawn[key] = it } ?: continue
            val hsv = FloatArray(3)
            Color.colorToHSV(state.color, hsv)
            marker.position = state.position
            marker.zIndex = state.zIndex.toFloat()
            marker.title = state.label
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(hsv[0]))
        }
    }
}
