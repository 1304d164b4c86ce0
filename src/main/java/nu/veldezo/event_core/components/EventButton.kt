package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import app.event.EventHelper
import com.google.android.material.button.MaterialButton

/**
 * The app's filled button. It takes the selected event's primary color as its fill, with black or
 * white text and icon, whichever reads on it. Without an event color it keeps the theme's button
 * colors. Callers may still set text color, icon, icon tint and background tint afterwards.
 */
class EventButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        val primary = EventHelper.currentEvent.value?.colorPrimary
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        if (primary != null) {
            val content = if (ColorUtils.calculateLuminance(primary) > 0.5) Color.BLACK else Color.WHITE
            backgroundTintList = ColorStateList.valueOf(primary)
            setTextColor(content)
            iconTint = ColorStateList.valueOf(content)
        }
    }
}
