package app.jalnorex

import android.content.Context
import nu.veldezo.event_core.data.model.Poi

/**
 * The info line of a POI row: its subtitle and description, each on its own line, leaving out
 * blank parts; empty when it has neither. context is the row's (for text that needs resources).
 */
internal fun Poi.describe(@Suppress("UNUSED_PARAMETER") context: Context): String =
    listOfNotNull(subtitle, description).filter { it.isNotBlank() }.joinToString("\n")
