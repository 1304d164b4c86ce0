package app.overlay

import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.data.model.TimingLoop

/** A race's course points and timing loops with the items drawn over them (MapperFunction kind 28). */
data class RouteData(
    val checkpoints: List<LatLng>,
    val timingLoops: List<TimingLoop>,
    val items: List<Any?>,
)
