/*
 * Lists the map view modes, each carrying an icon, a title string and a Compose accent color.
 */
package nu.veldezo.event_core.feature.tracking

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Colors are packed ARGB with full alpha; LEAD, HELICOPTER and TOP_DOWN share one color value
 * while CHASE has its own, and HELICOPTER and TOP_DOWN also share an icon.
 */
enum class MapViewMode(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, val color: Color) {
    CHASE(R.drawable.ic_arrow_outward, R.string.map_view_mode_chase, Color(0xFFB293F6)),
    LEAD(R.drawable.arrow_insert, R.string.map_view_mode_lead, Color(0xFF78AEF8)),
    HELICOPTER(R.drawable.ic_arrow_down, R.string.map_view_mode_helicopter, Color(0xFF78AEF8)),
    TOP_DOWN(R.drawable.ic_arrow_down, R.string.map_view_mode_top_down, Color(0xFF78AEF8));
}
