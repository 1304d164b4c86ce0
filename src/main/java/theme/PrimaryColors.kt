package theme

import android.content.res.ColorStateList
import app.event.EventHelper

/** The selected event's primary colour as a tint list (spinners, icons). */
fun primaryColorStateList(): ColorStateList = EventHelper.getPrimaryColorStateList()
