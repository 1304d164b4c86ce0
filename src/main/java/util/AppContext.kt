package util

import android.content.Context
import app.event.EventHelper

/**
 * The application as a context, for code that runs without a screen (reading a picked image's
 * bytes). The application sets it at start (EventHelper.application); read before that, it throws.
 */
val context: Context
    get() = EventHelper.application
