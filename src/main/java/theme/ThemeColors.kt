package theme

import android.content.res.ColorStateList
import app.event.EventHelper

/**
 * The event's primary colour for classic views (icon tints, spinners, text). Not the Compose palette
 * app.theme.ThemeColors: these come from EventHelper, which falls back to the theme's colorPrimary.
 */
object ThemeColors {

    @JvmStatic
    fun primaryColor(): Int = EventHelper.getPrimaryColor()

    @JvmStatic
    fun primaryColorStateList(): ColorStateList = EventHelper.getPrimaryColorStateList()

    /** Tint of loading spinners: the primary colour, as the other spinners of the app use. */
    @JvmStatic
    fun tintList(): ColorStateList = EventHelper.getPrimaryColorStateList()
}
