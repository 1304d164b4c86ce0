package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.event.EventHelper

/**
 * The selected event's colours for Compose, read from EventHelper each time, so they follow the
 * event once it is loaded. The app theme's own palette is AppThemeSetup.localThemeColors.
 */
class EventColors {
    /** Background of event-coloured headers: the event's primary colour. */
    val background: Color
        get() = Color(EventHelper.getPrimaryColor())
}

/** The event's colours; nothing provides another value, so every read gets the selected event's. */
val LocalEventColors: ProvidableCompositionLocal<EventColors> = staticCompositionLocalOf { EventColors() }

/** The selected event's primary colour as an ARGB Int (EventHelper, falling back to the theme). */
fun eventPrimaryColor(): Int = EventHelper.getPrimaryColor()

/** The tint of the decorative shape behind a header's title (MapUtils.showTopBarWithBack). */
val HeaderDecorationColor: Color = Color.White.copy(alpha = 0.12f)
