/*
 * Lists the base map types, each pairing a drawable icon with a string title; declaration order
 * fixes each entry's ordinal.
 */
package nu.veldezo.event_core.feature.tracking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

enum class MapType(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    STANDARD(R.drawable.map_layer_default, R.string.map_type_standard),
    SATELLITE(R.drawable.map_layer_terrain, R.string.map_type_satellite),
    HYBRID(R.drawable.map_layer_satelite, R.string.map_type_hybrid)
}
