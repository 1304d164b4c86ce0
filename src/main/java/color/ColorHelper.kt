package color

import android.content.Context

/**
 * The screen's context, handed to the activity-scoped EventState (EventState.setColorHelper) so it
 * can reach the theme's colours while the event's own colours are applied.
 */
class ColorHelper(val context: Context)
