package app.markers

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import nu.veldezo.event_core.data.model.TimingLoop

/** A map marker at the loop's position, titled with its name (MapperFunction kind 1). */
fun TimingLoop.toMarker(): MarkerOptions = MarkerOptions().position(LatLng(lat, lng)).title(name)

/** The loops' positions on the map (ReplayMapper kind 24). */
object LoopPoints {
    fun toPoint(loop: TimingLoop): LatLng = LatLng(loop.lat, loop.lng)
}
