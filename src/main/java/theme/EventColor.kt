package theme

import app.event.EventHelper

/** The selected event's primary colour, as its screens tint their actions. */
val eventColor: Int get() = EventHelper.getPrimaryColor()
