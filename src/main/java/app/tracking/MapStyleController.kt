package app.tracking

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.tracking.MapFeatures

/** The tracking map's style: the plain style (mapStyle), or the muted layer's light one. */
class MapStyleController(val context: Context) {
    var map: GoogleMap? = null
    var mapStyle: MapStyleOptions? = null

    /** MUTED applies the muted style; null restores the plain one. */
    /** The same, under the name the route map calls it by. */
    fun apply(feature: MapFeatures?) = applyFeature(feature)

    fun applyFeature(feature: MapFeatures?) {
        val style = if (feature == MapFeatures.MUTED) {
            MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_no_icons_force_light)
        } else {
            mapStyle
        }
        map?.setMapStyle(style)
    }
}
