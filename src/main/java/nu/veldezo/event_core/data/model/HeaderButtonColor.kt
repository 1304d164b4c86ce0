package nu.veldezo.event_core.data.model

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import app.event.EventHelper
import com.google.android.material.color.MaterialColors
import com.squareup.moshi.Json

/**
 * A colour of a timeline header button: the event's primary or secondary colour, none, or the
 * theme's default.
 */
enum class HeaderButtonColor {
    @Json(name = "primary")
    PRIMARY,

    @Json(name = "secondary")
    SECONDARY,

    @Json(name = "transparent")
    TRANSPARENT,

    @Json(name = "default")
    DEFAULT;

    companion object {
        /** The colour as a text or icon colour; DEFAULT is the theme's text colour on surfaces. */
        fun textColor(context: Context, color: HeaderButtonColor): Int = when (color) {
            PRIMARY -> EventHelper.getPrimaryColor()
            SECONDARY -> EventHelper.getSecondaryColor()
            TRANSPARENT -> Color.TRANSPARENT
            DEFAULT -> MaterialColors.getColor(
                context,
                com.google.android.material.R.attr.colorOnSurface,
                Color.BLACK,
            )
        }

        /** The colour as a button background tint; DEFAULT gives null, the button's own tint. */
        fun backgroundTint(color: HeaderButtonColor): ColorStateList? = when (color) {
            PRIMARY -> EventHelper.getPrimaryColorStateList()
            SECONDARY -> EventHelper.getSecondaryColorStateList()
            TRANSPARENT -> ColorStateList.valueOf(Color.TRANSPARENT)
            DEFAULT -> null
        }
    }
}
