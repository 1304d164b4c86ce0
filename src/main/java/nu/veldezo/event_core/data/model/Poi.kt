package nu.veldezo.event_core.data.model

import com.google.android.gms.maps.model.LatLng

/** A point of interest along a race course (water station, first aid, ...). */
data class Poi(
    val id: Long,
    val name: String,
    val subtitle: String? = null,
    val description: String? = null,
    val lat: Double,
    val lng: Double,
    val type: String? = null,
) {
    val latLng: LatLng get() = LatLng(lat, lng)
}
