package dialogs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import maps.EventMap

/**
 * Moves [map]'s camera to show every marker (a Marker or its MarkerOptions) in a view of
 * [width] x [height] pixels; no markers leave the camera where it is.
 */
fun fitMapOnMarkers(map: EventMap, markers: List<Any>, width: Int, height: Int) {
    if (markers.isEmpty()) return
    val bounds = LatLngBounds.Builder()
    markers.forEach { bounds.include((it as? Marker)?.position ?: (it as MarkerOptions).position) }
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height, 0))
}
