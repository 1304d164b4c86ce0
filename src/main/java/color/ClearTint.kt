package color

import androidx.core.graphics.ColorUtils

/**
 * The colour without any transparency (alpha 255), for text drawn in the event's colour on a
 * card whose own background already tints it: `EventHelper.primaryColor.clearTint()`.
 */
fun Int.clearTint(): Int = ColorUtils.setAlphaComponent(this, 0xFF)
