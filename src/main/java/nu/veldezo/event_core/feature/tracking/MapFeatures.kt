/*
 * Lists the optional layers that can be added over the map, each pairing a drawable icon with a
 * string title resource.
 */
package nu.veldezo.event_core.feature.tracking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

// Additional layer features
enum class MapFeatures(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    TRAFFIC(R.drawable.ic_map_traffic, R.string.map_layer_traffic),
    MUTED(R.drawable.ic_map_muted, R.string.map_layer_muted),
    WIND(R.drawable.ic_map_wind, R.string.map_layer_wind),
}
